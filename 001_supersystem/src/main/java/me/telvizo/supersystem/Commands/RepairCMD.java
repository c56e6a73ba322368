package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.RepairUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RepairCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                Messages.sendConsole(Messages.pr + Messages.console);
            } else if (args.length == 1) {
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    Messages.sendConsole(Messages.pr + Messages.notonline);
                    return true;
                }
                RepairUtils.repairall(t);
                Messages.sendConsole(Messages.pr + Messages.fixother.replace(strings[2], t.getName()));
                t.sendMessage(Messages.pr + Messages.fix);
            } else {
                Messages.sendConsole(Messages.pr + Messages.fixuse);
            }
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 0) {
            RepairUtils.repairall(p);
            p.sendMessage(Messages.pr + Messages.fix);
        } else if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            if (!p.hasPermission(strings[1])) {
                p.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            RepairUtils.repairall(t);
            p.sendMessage(Messages.pr + Messages.fixother.replace(strings[3], t.getName()));
            t.sendMessage(Messages.pr + Messages.fix);
        } else {
            p.sendMessage(Messages.pr + Messages.fixuse);
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = "supersystem.repair";
        strings[1] = "supersystem.repair.other";
        strings[2] = "%player%";
        strings[3] = "%player%";
    }
}
