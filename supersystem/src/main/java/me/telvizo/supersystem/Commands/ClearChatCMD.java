/*
 * Clears chat for every online player by sending blank lines, then confirms to whoever ran the
 * command. The console and permitted players behave alike: no arguments clears the chat, and any
 * argument shows the usage message and clears nothing. Players without the clearchat permission
 * are refused before that.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                clearChat();
                Messages.sendConsole(Messages.pr + Messages.clearchat);
            } else {
                Messages.sendConsole(Messages.pr + Messages.clearchatuse);
            }
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 0) {
            clearChat();
            p.sendMessage(Messages.pr + Messages.clearchat);
        } else {
            p.sendMessage(Messages.pr + Messages.clearchatuse);
        }
        return true;
    }

    private static void clearChat() {
        for (Player all : Bukkit.getOnlinePlayers()) {
            // The loop runs from 0 through 100 inclusive, so each player gets 101 single-space
            // lines, which scroll earlier chat out of view.
            for (int i = 0; i <= 100; i++) {
                all.sendMessage(strings[1]);
            }
        }
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = "supersystem.clearchat";
        strings[1] = " ";
    }
}
