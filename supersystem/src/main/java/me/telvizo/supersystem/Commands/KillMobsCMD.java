/*
 * Removes every living non-player entity in the sending player's world and reports how many were
 * removed. The console is refused, the killmobs permission is needed, and any argument shows the
 * usage message instead.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class KillMobsCMD implements CommandExecutor {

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
            int amount = 0;
            for (Entity entity : p.getWorld().getEntities()) {
                // Only LivingEntity instances qualify, so dropped items, projectiles and similar
                // entities stay. Players are living entities too, so they are excluded by the
                // second test.
                if (entity instanceof LivingEntity && !(entity instanceof Player)) {
                    entity.remove();
                    amount++;
                }
            }
            // amount counts the removals; for example, three zombies and one cow give 4, which
            // replaces %amount% in the kam template.
            p.sendMessage(Messages.pr + Messages.kam.replace(strings[1], String.valueOf(amount)));
        } else {
            p.sendMessage(Messages.pr + Messages.kamuse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = "supersystem.killmobs";
        strings[1] = "%amount%";
    }
}
