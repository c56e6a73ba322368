/*
 * Teleports players by name. With one argument the sender goes to that player, and with two the
 * first named player goes to the second. The one-argument form needs the tp permission, and the
 * two-argument form also needs tp.other, a separate node. The console is refused, and other
 * argument counts get the usage message.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCMD implements CommandExecutor {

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
        if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            p.teleport(t.getLocation());
            p.sendMessage(Messages.pr + Messages.tp1.replace(strings[2], t.getName()));
        } else if (args.length == 2) {
            Player t = Bukkit.getPlayer(args[0]);
            Player target = Bukkit.getPlayer(args[1]);
            // This check comes after both lookups but before the null test, so a player without
            // tp.other gets the no-permission message even for offline names.
            if (!p.hasPermission(strings[1])) {
                p.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }
            // If either name has no online match, no one moves, and the same message is sent
            // without saying which name failed.
            if (t == null || target == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            t.teleport(target.getLocation());
            // %player% becomes the moved player and %target% the destination, so "/tp A B" fills
            // them with A's name and B's name.
            p.sendMessage(Messages.pr + Messages.tp2.replace(strings[3], t.getName()).replace(strings[4], target.getName()));
        } else {
            p.sendMessage(Messages.pr + Messages.tpuse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = "supersystem.tp";
        strings[1] = "supersystem.tp.other";
        strings[2] = "%player%";
        strings[3] = "%player%";
        strings[4] = "%target%";
    }
}
