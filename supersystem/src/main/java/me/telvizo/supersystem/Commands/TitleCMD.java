/*
 * Handles the title command: a player with the permission sends a title either to every online
 * player or to one named player, while the console can instead broadcast a chat line. Fade-in,
 * stay and fade-out times come from the plugin config. onCommand joins the argument words into one
 * message and passes it to TitleAPI.sendTitle or Bukkit.broadcastMessage. decryptedStrings, filled
 * once by the static initializer, supplies by index the permission, command name, config keys,
 * subcommand words and join separators.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.title.TitleAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TitleCMD implements CommandExecutor {

    /**
     * Indexes 0, 8 and 11 are empty start strings, and 1, 9 and 12 are the single-space separator.
     * Index 2 is the permission, 3 the command name, 4 to 6 the config keys, and 7 and 10 the
     * subcommand words.
     */
    private static String[] decryptedStrings;

    static {
        initStrings();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            // The console path ignores the command name and needs no permission; any words it is
            // given become a chat broadcast.
            if(args.length != 0) {
                String message = decryptedStrings[0];
                // The loop starts at index 0 and appends each word followed by a space. So "Hi
                // &aall" becomes "Hi &aall " with a trailing space.
                for (int i = "".length(); i < args.length; i++) {
                    if (args.length == 0) {
                        message = message + args[i];
                    } else {
                        message = message + args[i] + decryptedStrings[1];
                    }
                }
                // translate '&' color codes into section signs
                Bukkit.broadcastMessage(message.replace('&', '\u00a7'));
            } else {
                Messages.sendConsole(Messages.pr + Messages.bcuse);
            }
            return true;
        }

        Player p = (Player) sender;
        if (!p.hasPermission(decryptedStrings[2])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }

        // A command name other than title reaches no branch and simply returns true.
        if (cmd.getName().equalsIgnoreCase(decryptedStrings[3])) {
            if (args.length == 0) {
                p.sendMessage(Messages.pr + Messages.titleuse);
            } else {
                // getInt returns 0 for a missing key, so unset timings are passed on as 0.
                int fadeIn = Main.plugin.getConfig().getInt(decryptedStrings[4]);
                int stay = Main.plugin.getConfig().getInt(decryptedStrings[5]);
                int fadeOut = Main.plugin.getConfig().getInt(decryptedStrings[6]);
                if(args[0].equalsIgnoreCase(decryptedStrings[7])) {
                    // The message is rebuilt inside the loop for each player, though it comes out
                    // as the same text every time.
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        String message = decryptedStrings[8];
                        // Starting at 1 skips the word all. "/title all Hello world" sends "Hello
                        // world " with a trailing space, and no '&' conversion is done in this
                        // method.
                        for (int i = " ".length(); i < args.length; i++) {
                            if (args.length == 0) {
                                message = message + args[i];
                            } else {
                                message = message + args[i] + decryptedStrings[9];
                            }
                        }
                        TitleAPI.sendTitle(all, fadeIn, stay, fadeOut, message);
                    }
                } else if(args[0].equalsIgnoreCase(decryptedStrings[10]) && args.length > 1) {
                    Player t = Bukkit.getPlayer(args[1]);
                    if (t == null) {
                        p.sendMessage(Messages.pr + Messages.notonline);
                        return true;
                    }
                    String message = decryptedStrings[11];
                    // Starting at 2 skips "player" and the name, so "/title player Steve" with
                    // nothing more sends an empty title.
                    for (int i = "  ".length(); i < args.length; i++) {
                        if (args.length == 0) {
                            message = message + args[i];
                        } else {
                            message = message + args[i] + decryptedStrings[12];
                        }
                    }
                    TitleAPI.sendTitle(t, fadeIn, stay, fadeOut, message);
                } else {
                    p.sendMessage(Messages.pr + Messages.titleuse);
                }
            }
        }
        // Always true, so Bukkit never prints the plugin.yml usage for this command.
        return true;
    }

    private static void initStrings() {
        // Size 13 covers indexes 0 to 12, all of which onCommand reads.
        decryptedStrings = new String[13];
        decryptedStrings[0] = "";
        decryptedStrings[1] = " ";
        decryptedStrings[2] = "supersystem.title";
        decryptedStrings[3] = "title";
        decryptedStrings[4] = "title-fade-in";
        decryptedStrings[5] = "title-stay";
        decryptedStrings[6] = "title-fade-out";
        decryptedStrings[7] = "all";
        decryptedStrings[8] = "";
        decryptedStrings[9] = " ";
        decryptedStrings[10] = "player";
        decryptedStrings[11] = "";
        decryptedStrings[12] = " ";
    }

    private static String cipherDecode(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher des = Cipher.getInstance("");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
    private static String desDecode(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
