/*
 * Opens a named online player's inventory for the sending player and tells them whose it is. Only
 * players with the invsee permission can use it. The console is refused, and any argument count
 * other than one gets the usage message.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvSeeCMD implements CommandExecutor {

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
        // The single argument is the target's name, and a name with no online match gets the
        // not-online message.
        if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            p.openInventory(t.getInventory());
            // %player% is filled with the name the server returns from getName, not with the typed
            // argument.
            p.sendMessage(Messages.pr + Messages.invsee.replace(strings[1], t.getName()));
        } else {
            p.sendMessage(Messages.pr + Messages.invseeuse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = "supersystem.invsee";
        strings[1] = "%player%";
    }
}
