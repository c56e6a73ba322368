/*
 * Sends a private message back to the player the sender last messaged, using MsgCMD's record and
 * MsgCMD.sendMsg for delivery. The console is refused, and a player needs the reply permission and
 * at least one word of text.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            Messages.sendConsole(Messages.pr + Messages.console);
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 0) {
            p.sendMessage(Messages.pr + Messages.msguse);
            return true;
        }
        // LAST_MSG_SENT_TO is looked up by the sender's name. No entry, and a recorded player who
        // is no longer online, both lead to the not-online message.
        String name = MsgCMD.LAST_MSG_SENT_TO.get(p.getName());
        Player t = name == null ? null : Bukkit.getPlayer(name);
        if (t == null) {
            p.sendMessage(Messages.pr + Messages.notonline);
            return true;
        }
        String message = strings[1];
        // Words are joined with a space after each one, as in broadcasting, so "see you" becomes
        // "see you ".
        for (int i = 0; i < args.length; i++) {
            message = message + args[i] + strings[2];
        }
        MsgCMD.sendMsg(p, t, message);
        return true;
    }

    private static void initStrings() {
        strings = new String[3];
        strings[0] = "supersystem.reply";
        strings[1] = "";
        strings[2] = " ";
    }
}
