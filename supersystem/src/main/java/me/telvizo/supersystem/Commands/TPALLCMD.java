/*
 * Teleports every other online player to the sending player's location. The console is refused,
 * the tpall permission is required, and any argument gives the usage message instead.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TPALLCMD implements CommandExecutor {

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
            for (Player all : Bukkit.getOnlinePlayers()) {
                // The reference comparison skips the sender's own entry in the online list.
                if (all != p) {
                    // getLocation is read again for each player, so each teleport uses the
                    // sender's position at that moment.
                    all.teleport(p.getLocation());
                }
            }
            p.sendMessage(Messages.pr + Messages.tpall);
        } else {
            p.sendMessage(Messages.pr + Messages.tpalluse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[1];
        strings[0] = "supersystem.tpall";
    }
}
