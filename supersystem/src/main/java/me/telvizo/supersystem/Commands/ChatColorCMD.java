/*
 * Lists every colour and format code to the sender, each line showing the code in its own style
 * followed by its literal text. The console gets the list without a check, and players need the
 * chatcolor permission.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatColorCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            sendCodes(sender);
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        sendCodes(p);
        return true;
    }

    // each code written out in its own colour, e.g. "&a" in green
    private static void sendCodes(CommandSender sender) {
        // strings[1] holds 22 code characters, and each one yields one message. For 'a',
        // Messages.c("&a") is the styled part, and "&a" is appended without going through
        // Messages.c.
        for (char code : strings[1].toCharArray()) {
            sender.sendMessage(Messages.c(strings[2] + code) + strings[2] + code);
        }
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = "supersystem.chatcolor";
        strings[1] = "0123456789abcdefklmnor";
        strings[2] = "&";
    }
}
