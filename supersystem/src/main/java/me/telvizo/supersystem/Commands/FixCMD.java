/*
 * Repairs items for the sender or for a named online player, then reports it to both. The repair
 * itself goes through the overridable repair method, so a subclass can change what gets repaired
 * and keep this argument handling, these permission checks and these messages. The subclass passes
 * its own base permission through the protected constructor. The console may target any player
 * with no permission check, while a player needs the base permission, plus the base permission
 * with ".other" appended to target someone else.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.RepairUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FixCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    // the command's permission; RepairCMD is this command over every item
    private final String permission;

    /**
     * strings[0] is already set here, because static initialization finishes before any
     * constructor runs.
     */
    public FixCMD() {
        this(strings[0]);
    }

    protected FixCMD(String permission) {
        this.permission = permission;
    }

    /**
     * Subclasses override this hook; RepairCMD repairs everything the player carries and wears.
     * Here only the held item is repaired.
     */
    protected void repair(Player p) {
        RepairUtils.repairHand(p);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                Messages.sendConsole(Messages.pr + Messages.console);
            } else if (args.length == 1) {
                // Bukkit.getPlayer returns null when no online player matches, and that case gets
                // the not-online message.
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    Messages.sendConsole(Messages.pr + Messages.notonline);
                    return true;
                }
                repair(t);
                Messages.sendConsole(Messages.pr + Messages.fixother.replace(strings[2], t.getName()));
                t.sendMessage(Messages.pr + Messages.fix);
            } else {
                Messages.sendConsole(Messages.pr + Messages.fixuse);
            }
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(permission)) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 0) {
            repair(p);
            p.sendMessage(Messages.pr + Messages.fix);
        } else if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            // For example, the node is "supersystem.fix.other" here and "supersystem.repair.other"
            // for RepairCMD. The check comes after the lookup but before the null test, so a
            // player without it gets the no-permission message even for an offline name.
            if (!p.hasPermission(permission + strings[1])) {
                p.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            repair(t);
            p.sendMessage(Messages.pr + Messages.fixother.replace(strings[3], t.getName()));
            t.sendMessage(Messages.pr + Messages.fix);
        } else {
            p.sendMessage(Messages.pr + Messages.fixuse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = "supersystem.fix";
        strings[1] = ".other";
        strings[2] = "%player%";
        strings[3] = "%player%";
    }
}
