/*
 * Turns flight on or off for the sender or for a named online player, accepting "on"/"enable" and
 * "off"/"disable" in any letter case. To change anything, the console must give both a mode and a
 * player name. A player needs a base permission for themselves and a second one to target others.
 * Each mode sets both whether flight is allowed and the current flying state, then tells the
 * affected player and, when someone else acted, the sender. Keywords, permission nodes and the
 * placeholder are read by fixed index from a static table built when the class loads.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCMD implements CommandExecutor {

    /**
     * The same keyword sits at several indexes, one per use site ("on" at 0, 6, 13 and 18), so
     * changing an accepted word means editing every matching entry.
     */
    private static String[] strings;

    static  {
        initStrings();
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                Messages.sendConsole(Messages.pr + Messages.flyuse);
                return true;
            } else if (args.length == 1) {
                // A mode with no name gives the console a hint to add a player, since the console
                // has no flight state of its own to change.
                if (args[0].equalsIgnoreCase(strings[0]) || args[0].equalsIgnoreCase(strings[1])) {
                    Messages.sendConsole(Messages.pr + strings[2]);
                    return true;
                } else if (args[0].equalsIgnoreCase(strings[3]) || args[0].equalsIgnoreCase(strings[4])) {
                    Messages.sendConsole(Messages.pr + strings[5]);
                    return true;
                } else {
                    // An unrecognised single word falls through to the shared return true after
                    // this message.
                    Messages.sendConsole(Messages.pr + Messages.console);
                }
            } else if (args.length == 2) {
                // Arguments are mode then player: "fly on Steve" gives args[0]="on" and
                // args[1]="Steve". The player is looked up before the mode is checked, so a bad
                // mode with an offline name reports not-online.
                Player t = Bukkit.getPlayer(args[1]);
                if (t == null) {
                    Messages.sendConsole(Messages.pr + Messages.notonline);
                    return true;
                }
                if (args[0].equalsIgnoreCase(strings[6]) || args[0].equalsIgnoreCase(strings[7])) {
                    // Flight has to be allowed before setFlying(true), which Bukkit rejects with
                    // an IllegalArgumentException for a player who may not fly.
                    t.setAllowFlight(true);
                    t.setFlying(true);
                    t.sendMessage(Messages.pr + Messages.flyon);
                    Messages.sendConsole(Messages.pr + Messages.flyono.replace(strings[8], t.getName()));
                } else if (args[0].equalsIgnoreCase(strings[9]) || args[0].equalsIgnoreCase(strings[10])) {
                    // Both calls are made so that neither the flight permission nor an ongoing
                    // flight remains afterwards.
                    t.setAllowFlight(false);
                    t.setFlying(false);
                    t.sendMessage(Messages.pr + Messages.flyoff);
                    Messages.sendConsole(Messages.pr + Messages.flyoffo.replace(strings[11], t.getName()));
                } else {
                    Messages.sendConsole(Messages.pr + Messages.flyuse);
                }
            } else {
                Messages.sendConsole(Messages.pr + Messages.flyuse);
            }
            return true;
        }
        Player p = (Player) sender;
        // Every player use needs the base node first, including a bare command with no arguments
        // that would only print usage.
        if (!p.hasPermission(strings[12])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }

        if (args.length == 0) {
            p.sendMessage(Messages.pr + Messages.flyuse);
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase(strings[13]) || args[0].equalsIgnoreCase(strings[14])) {
                p.setAllowFlight(true);
                p.setFlying(true);
                p.sendMessage(Messages.pr + Messages.flyon);
            } else if (args[0].equalsIgnoreCase(strings[15]) || args[0].equalsIgnoreCase(strings[16])) {
                p.setAllowFlight(false);
                p.setFlying(false);
                p.sendMessage(Messages.pr + Messages.flyoff);
            } else {
                p.sendMessage(Messages.pr + Messages.flyuse);
            }
        } else if (args.length == 2) {
            Player t = Bukkit.getPlayer(args[1]);
            // The other-player node is checked before the null test, so a sender without it gets
            // no-permission for an offline name rather than not-online.
            if (!p.hasPermission(strings[17])) {
                p.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            if (args[0].equalsIgnoreCase(strings[18]) || args[0].equalsIgnoreCase(strings[19])) {
                t.setAllowFlight(true);
                t.setFlying(true);
                t.sendMessage(Messages.pr + Messages.flyon);
                // The target gets the plain on message, while the sender gets the other-player
                // message with %player% replaced by the target's name.
                p.sendMessage(Messages.pr + Messages.flyono.replace(strings[20], t.getName()));
            } else if (args[0].equalsIgnoreCase(strings[21]) || args[0].equalsIgnoreCase(strings[22])) {
                t.setAllowFlight(false);
                t.setFlying(false);
                t.sendMessage(Messages.pr + Messages.flyoff);
                p.sendMessage(Messages.pr + Messages.flyoffo.replace(strings[23], t.getName()));
            } else {
                p.sendMessage(Messages.pr + Messages.flyuse);
            }
        } else {
            p.sendMessage(Messages.pr + Messages.flyuse);
        }
        return true;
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

    private static String xorDecrypt(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : obj.toCharArray())
            sb.append((char) (c ^ key.toCharArray()[i++ % key.toCharArray().length]));
        return sb.toString();
    }

    private static void initStrings() {
        // The size must cover indexes 0 through 23 read in onCommand; an index past the end would
        // throw ArrayIndexOutOfBoundsException on the first command that reaches it.
        strings = new String[24];
        strings[0] = "on";
        strings[1] = "enable";
        strings[2] = "&cName a player: /fly on <player>";
        strings[3] = "off";
        strings[4] = "disable";
        strings[5] = "&cName a player: /fly off <player>";
        strings[6] = "on";
        strings[7] = "enable";
        strings[8] = "%player%";
        strings[9] = "off";
        strings[10] = "disable";
        strings[11] = "%player%";
        strings[12] = "supersystem.fly";
        strings[13] = "on";
        strings[14] = "enable";
        strings[15] = "off";
        strings[16] = "disable";
        strings[17] = "supersystem.fly.other";
        strings[18] = "on";
        strings[19] = "enable";
        strings[20] = "%player%";
        strings[21] = "off";
        strings[22] = "disable";
        strings[23] = "%player%";


    }

    private static String decryptDes(String obj, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
