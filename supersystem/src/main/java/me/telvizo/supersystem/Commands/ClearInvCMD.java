/*
 * Clears a player's inventory and armor slots, either the sender's own or another online player's
 * by name. The console can only target a named player. A player needs a base permission for
 * themselves and a second one to target someone else. Permission nodes, the command name and the
 * name placeholder come from a static string table filled once when the class loads, and each use
 * reads a fixed index into it.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearInvCMD implements CommandExecutor {

    /**
     * Fixed-index table read by onCommand: indexes 0, 3 and 4 hold the placeholder swapped for a
     * player name, 1 and 5 hold the permission nodes, and 2 holds the command name.
     */
    private static String[] strings;

    static  {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        // The console has no inventory, so it needs exactly one argument naming the target; zero
        // arguments or more than one only print usage.
        if (!(sender instanceof Player)) {
            if (args.length == 0 ) {
                Messages.sendConsole(Messages.clearuse);
                return true;
            } else if (args.length == 1) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    Messages.sendConsole(Messages.pr + Messages.notonline);
                    return true;
                }
                t.getInventory().clear();
                // Clearing the main inventory leaves worn armor in place, so the armor slots are
                // emptied separately by passing null.
                t.getInventory().setArmorContents(null);
                Messages.sendConsole(Messages.pr + Messages.clear2.replace(strings[0], t.getName()));
                t.sendMessage(Messages.pr + Messages.clear1);
                return true;
            } else {
                Messages.sendConsole(Messages.pr + Messages.clearuse);
                return true;
            }

        }
        Player p = (Player) sender;
        // The base permission is checked before the command name, so a player without it gets the
        // no-permission message for any command routed to this executor.
        if(!p.hasPermission(strings[1])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        // If a command with another name reaches this executor, nothing happens and the method
        // still returns true.
        if(cmd.getName().equalsIgnoreCase(strings[2])) {
            if (args.length == 0) {
                p.getInventory().clear();
                p.getInventory().setArmorContents(null);
                p.sendMessage(Messages.pr + Messages.clear1.replace(strings[3], p.getName()));
            } else if (args.length == 1) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                // The target is looked up first, but the extra permission is tested before the
                // null check, so a player lacking it sees no-permission even when the name is
                // offline.
                if(!p.hasPermission(strings[5])) {
                    p.sendMessage(Messages.pr + Messages.noperm);
                    return true;
                }
                if(t == null) {
                    p.sendMessage(Messages.pr + Messages.notonline);
                    return true;
                }

                t.getInventory().clear();
                t.getInventory().setArmorContents(null);
                p.sendMessage(Messages.pr + Messages.clear2.replace(strings[4], t.getName()));
            } else {
                p.sendMessage(Messages.pr + Messages.clearuse);
            }
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[6];
        strings[0] = "%player%";
        strings[1] = "supersystem.clearinventory";
        strings[2] = "clearinventory";
        strings[3] = "%player%";
        strings[4] = "%player%";
        strings[5] = "supersystem.clearinventory.other";
    }

    private static String decrypt(String obj, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
