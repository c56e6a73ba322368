/*
 * Handles a command that pulls a named online player to the sender's position. onCommand checks
 * the sender type and permission, looks the target up by name, teleports it and tells both
 * players. It reads the permission and the placeholder from decryptedStrings, which the static
 * initializer fills when the class loads.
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

public class TPHereCMD implements CommandExecutor {
    /**
     * Index 0 holds the permission, and indexes 1 and 2 hold the placeholder replaced in tphere1
     * and tphere2.
     */
    private static String[] decryptedStrings;

    static {
        initStrings();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            // The console has no location to teleport anyone to, so it only gets the prefixed
            // console message.
            Messages.sendConsole(Messages.pr + Messages.console);
            return true;
        }
        Player p = (Player) sender;
        if (!(p.hasPermission(decryptedStrings[0]))) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        // No argument and more than one argument both get tphereuse; only exactly one name
        // continues.
        if (args.length == 0) {
            p.sendMessage(Messages.pr + Messages.tphereuse);
        } else if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            // A null from the lookup means no online player matched, so nothing is teleported.
            if (t == null) {
                p.sendMessage(Messages.pr + Messages.notonline);
                return true;
            }
            // The target moves to the sender's location at this moment. Naming oneself just moves
            // the sender onto its own spot.
            t.teleport(p.getLocation());
            // The sender's message names the target, and the target's message names the sender.
            p.sendMessage(Messages.pr + Messages.tphere1.replace(decryptedStrings[1], t.getName()));
            t.sendMessage(Messages.pr +  Messages.tphere2.replace(decryptedStrings[2], p.getName()));
        } else {
            p.sendMessage(Messages.pr + Messages.tphereuse);
        }
        // Always true, so Bukkit never adds the plugin.yml usage on top of the plugin's own
        // messages.
        return true;
    }

    private static String xorDecode(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : obj.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return sb.toString();
    }

    private static void initStrings() {
        decryptedStrings = new String[3];
        decryptedStrings[0] = "supersystem.tphere";
        decryptedStrings[1] = "%player%";
        decryptedStrings[2] = "%player%";
    }
    private static String blowfishDecode(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher des = Cipher.getInstance("Blowfish");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
