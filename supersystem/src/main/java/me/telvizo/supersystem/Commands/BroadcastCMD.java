/*
 * Broadcasts the command's arguments, joined by spaces, to the whole server through the broadcast
 * template in Messages. The console may broadcast without any permission check, while a player
 * needs the broadcast permission. With no arguments, either kind of sender gets the usage message
 * instead.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                Messages.sendConsole(Messages.pr + Messages.bcuse);
            } else {
                broadcast(args);
            }
            return true;
        }
        Player p = (Player) sender;
        // The permission node comes from strings[0], which the static block fills before any
        // onCommand call can run.
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 0) {
            p.sendMessage(Messages.pr + Messages.bcuse);
        } else {
            broadcast(args);
        }
        return true;
    }

    private static void broadcast(String[] args) {
        String message = strings[1];
        // Every argument is followed by a space, so "hi all" becomes "hi all " with a trailing
        // space, and that text replaces %message% in the template.
        for (int i = 0; i < args.length; i++) {
            message = message + args[i] + strings[2];
        }
        Bukkit.broadcastMessage(Messages.c(Messages.bc.replace(strings[3], message)));
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = "supersystem.broadcast";
        strings[1] = "";
        strings[2] = " ";
        strings[3] = "%message%";
    }
}
