/*
 * Implements a god-mode toggle command for a Bukkit server, where god mode is turned on or off
 * through GodUtils. A console sender must name an online player, while a player sender toggles
 * their own state or, with an extra permission, another player's state. Each branch checks
 * GodUtils.isGod, tells the affected player the new state and, when someone else was targeted,
 * tells the sender using a message whose placeholder is replaced by the target's name. Turning god
 * mode on also heals the player through PlayerUtils.heal. Message texts come from static fields on
 * Messages and are prefixed with Messages.pr.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.GodUtils;
import me.telvizo.supersystem.Utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GodCMD
implements CommandExecutor {
    /**
     * Filled once by initStrings: indices 0, 1, 4 and 5 hold the name placeholder, 2 the base
     * permission and 3 the permission to target others; onCommand reads entries by index, so
     * reordering them swaps messages and permissions.
     */
    private static String[] strings;

    static {
        // Runs at class load, so strings is populated before any onCommand call can index it.
        GodCMD.initStrings();
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), 0x28 ^ 0x20), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String str, String[] args) {
        // Console path with no permission check: zero args only prints the console message, one
        // arg toggles the named player, and two or more args send nothing but still return true.
        if (!(sender instanceof Player)) {
            Player player;
            if (args.length == 0) {
                Messages.sendConsole(String.valueOf(Messages.pr) + Messages.console);
            } else if (args.length == " ".length()) {
                player = Bukkit.getPlayer(args["".length()]);
                if (player == null) {
                    Messages.sendConsole(String.valueOf(Messages.pr) + Messages.notonline);
                    // Returning true tells Bukkit the command was handled, so it never prints the
                    // plugin.yml usage; every exit of this method returns true.
                    return " ".length() != 0;
                }
                if (GodUtils.isGod(player)) {
                    player.sendMessage(String.valueOf(Messages.pr) + Messages.godoff);
                    // Placeholder strings[0] is swapped for the target's name, e.g. "%player%" in
                    // godoffo becomes the player's login name.
                    Messages.sendConsole(String.valueOf(Messages.pr) + Messages.godoffo.replace(strings["".length()], player.getName()));
                    GodUtils.disableGodMode(player);
                } else {
                    player.sendMessage(String.valueOf(Messages.pr) + Messages.godon);
                    Messages.sendConsole(String.valueOf(Messages.pr) + Messages.godono.replace(strings[" ".length()], player.getName()));
                    // On the console path the player is healed before god mode is enabled; the
                    // self path below enables first and then heals.
                    PlayerUtils.heal(player);
                    GodUtils.enableGodMode(player);
                }
            }
            return " ".length() != 0;
        }
        Player player = (Player)sender;
        // Every player use needs the base permission strings[2], including targeting others, where
        // strings[3] is required as well.
        if (!player.hasPermission(strings["  ".length()])) {
            player.sendMessage(String.valueOf(Messages.pr) + Messages.noperm);
            return " ".length() != 0;
        }
        if (args.length == 0) {
            if (GodUtils.isGod(player)) {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.godoff);
                GodUtils.disableGodMode(player);
            } else {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.godon);
                GodUtils.enableGodMode(player);
                PlayerUtils.heal(player);
            }
        } else if (args.length == " ".length()) {
            Player player2 = Bukkit.getPlayer(args["".length()]);
            // The target is looked up before the other-permission check, but the lookup result is
            // only used after it, so an unpermitted sender gets noperm even for an offline name.
            if (!player.hasPermission(strings["   ".length()])) {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.noperm);
                return " ".length() != 0;
            }
            if (player2 == null) {
                player.sendMessage(String.valueOf(Messages.pr) + Messages.notonline);
                return " ".length() != 0;
            }
            if (GodUtils.isGod(player2)) {
                player2.sendMessage(String.valueOf(Messages.pr) + Messages.godoff);
                // 0x40 ^ 0x44 is 4, one of the placeholder entries.
                player.sendMessage(String.valueOf(Messages.pr) + Messages.godoffo.replace(strings[0x40 ^ 0x44], player2.getName()));
                GodUtils.disableGodMode(player2);
            } else {
                player2.sendMessage(String.valueOf(Messages.pr) + Messages.godon);
                // 0xa6 ^ 0xa3 is 5, also the placeholder entry.
                player.sendMessage(String.valueOf(Messages.pr) + Messages.godono.replace(strings[0xa6 ^ 0xa3], player2.getName()));
                PlayerUtils.heal(player2);
                GodUtils.enableGodMode(player2);
            }
        } else {
            // Two or more arguments from a player only produce the usage text.
            player.sendMessage(String.valueOf(Messages.pr) + Messages.goduse);
        }
        return " ".length() != 0;
    }

    // Decodes the placeholders and permission names used by this command.
    private static void initStrings() {
        // 0x85 ^ 0x83 is 6 slots, indices 0 to 5; below, 0x93 ^ 0x97 is 4 and 0xa3 ^ 0xa6 is 5.
        strings = new String[0x85 ^ 0x83];
        GodCMD.strings["".length()] = "%player%";
        GodCMD.strings[" ".length()] = "%player%";
        GodCMD.strings["  ".length()] = "supersystem.god";
        GodCMD.strings["   ".length()] = "supersystem.god.other";
        GodCMD.strings[0x93 ^ 0x97] = "%player%";
        GodCMD.strings[0xa3 ^ 0xa6] = "%player%";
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
