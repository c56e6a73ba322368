/*
 * Implements a heal command for a Bukkit server that sets a player's health to 20.0, clears fire
 * ticks and fills the food level to 20. The console must name an online player, while a player
 * heals themselves or, with an extra permission, another player. Messages come from static fields
 * on Messages, are prefixed with Messages.pr, and have a name placeholder replaced when another
 * player was healed.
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

public class HealCMD
implements CommandExecutor {
    /**
     * Filled once by initStrings: indices 0 and 3 hold the name placeholder, 1 the base permission
     * and 2 the permission to heal others.
     */
    private static String[] strings;

    static {
        // Runs at class load, so the table exists before onCommand reads it.
        HealCMD.initStrings();
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 0xa6 ^ 0xae), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes the placeholders and permission names used by this command.
    private static void initStrings() {
        // 0x4a ^ 0x4e is 4 slots, indices 0 to 3.
        strings = new String[0x4a ^ 0x4e];
        HealCMD.strings["".length()] = "%player%";
        HealCMD.strings[" ".length()] = "supersystem.heal";
        HealCMD.strings["  ".length()] = "supersystem.heal.other";
        HealCMD.strings["   ".length()] = "%player%";
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String str, String[] args) {
        // Console path, no permission check: zero args prints the console message, one arg heals
        // the named player, and more args print healuse.
        if (!(sender instanceof Player)) {
            Player player;
            if (args.length == 0) {
                Messages.sendConsole(String.valueOf(Messages.pr) + Messages.console);
            } else if (args.length == " ".length()) {
                player = Bukkit.getPlayer(args["".length()]);
                if (player == null) {
                    Messages.sendConsole(String.valueOf(Messages.pr) + Messages.notonline);
                    return " ".length() != 0;
                }
                // Each heal branch does the same three steps: health 20.0, fire ticks 0 to put out
                // burning, and food level 0x55 ^ 0x41, which is 20.
                player.setHealth(20.0);
                player.setFireTicks("".length());
                player.setFoodLevel(0x55 ^ 0x41);
                // The console gets heal2 with strings[0] replaced by the healed player's name, and
                // the player gets heal1.
                Messages.sendConsole(String.valueOf(Messages.pr) + Messages.heal2.replace(strings["".length()], player.getName()));
                player.sendMessage(String.valueOf(Messages.pr) + Messages.heal1);
            } else {
                Messages.sendConsole(String.valueOf(Messages.pr) + Messages.healuse);
            }
            // Always true, so Bukkit never falls back to printing the plugin.yml usage.
            return " ".length() != 0;
        }
        Player player = (Player)sender;
        // The base permission strings[1] is checked before any argument handling, so it is needed
        // for both self and other healing.
        if (!player.hasPermission(strings[" ".length()])) {
            player.sendMessage(String.valueOf(Messages.pr) + Messages.noperm);
            return " ".length() != 0;
        }
        if (args.length == 0) {
            player.setHealth(20.0);
            player.setFireTicks("".length());
            // 0x8f ^ 0x9b is also 20, the same food level as the console branch.
            player.setFoodLevel(0x8f ^ 0x9b);
            player.sendMessage(String.valueOf(Messages.pr) + Messages.heal1);
        } else if (args.length == " ".length()) {
            Player player2 = Bukkit.getPlayer(args["".length()]);
            // The target lookup happens first, but without strings[2] the sender gets noperm
            // whether or not the target is online.
            if (!player.hasPermission(strings["  ".length()])) {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.noperm);
                return " ".length() != 0;
            }
            if (player2 == null) {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.notonline);
                return " ".length() != 0;
            }
            player2.setHealth(20.0);
            player2.setFireTicks("".length());
            player2.setFoodLevel(0x68 ^ 0x7c);
            // strings[3] is the placeholder, replaced by the target's name so the sender sees who
            // was healed.
            player.sendMessage(String.valueOf(Messages.pr) + Messages.heal2.replace(strings["   ".length()], player2.getName()));
            player2.sendMessage(String.valueOf(Messages.pr) + Messages.heal1);
        } else {
            // Two or more arguments from a player only produce the usage text.
            player.sendMessage(String.valueOf(Messages.pr) + Messages.healuse);
        }
        return " ".length() != 0;
    }

    // XORs each character with the key, repeating the key as needed.
    private static String xorDecode(String text, String key) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = "".length();
        char[] chars = text.toCharArray();
        int length = chars.length;
        int pos = "".length();
        while (pos < length) {
            char c = chars[pos];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++pos;
            "".length();
        }
        return stringBuilder.toString();
    }
}
