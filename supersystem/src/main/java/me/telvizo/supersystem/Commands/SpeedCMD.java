/*
 * Handles a speed command that sets a player's fly and walk speed together from one level
 * argument, "1" to "10", or restores the defaults with "reset". The static initializer fills
 * decryptedStrings before any command runs. onCommand then reads the permission, the accepted
 * arguments and the message placeholder from fixed indexes in that array. Feedback reaches the
 * player through Messages, with the prefix pr in front of each chat line sent to a player.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpeedCMD implements CommandExecutor {
    /**
     * Lookup table of fixed strings read by position. Indexes 0 and 1 hold the permission, even
     * indexes 2 to 20 the accepted levels "1" to "10", odd indexes 3 to 21 the placeholder
     * replaced in speedch, and 22 the reset word.
     */
    private static String[] decryptedStrings;

    static {
        // Runs once when the class loads, so the table is filled before onCommand can read from
        // it.
        initStrings();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only players have speeds to change, so console senders get Messages.console. Returning
        // true keeps Bukkit from also printing the command usage.
        if (!(sender instanceof Player)) {
            Messages.sendConsole(Messages.console);
            return true;
        }

        Player p = (Player) sender;
        double speed;

        // Both indexes hold the same permission string, so in effect this is a single permission
        // check.
        if (p.hasPermission(decryptedStrings[0]) && p.hasPermission(decryptedStrings[1])) {
            // No argument, or more than one, only gets the usage text. Control then falls through
            // to the final return false, so Bukkit also shows the command's plugin.yml usage.
            if (args.length == 0) {
                p.sendMessage(Messages.pr + Messages.speeduse);
            } else if (args.length > 1) {
                p.sendMessage(Messages.pr + Messages.speeduse);
            } else {
                // speedas stays null unless a level branch matches, and the return after the
                // branches uses that to report whether the argument was accepted.
                String speedas = null;
                // These are separate ifs rather than else-ifs, but the table's arguments all
                // differ, so at most one branch runs. Each level n maps to n/10. For example, "3"
                // sets both speeds to 0.3 and replaces %speed% in speedch with "3".
                if (args[0].equals(decryptedStrings[2])) {
                    speed = 0.1D;
                    speedas = args[0];
                    // The double is narrowed to float because the Player setters take floats.
                    // Every level stays between 0.1 and 1.0, inside the -1 to 1 range those
                    // setters accept.
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[3], speedas));
                }
                if (args[0].equals(decryptedStrings[4])) {
                    speed = 0.2D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[5], speedas));
                }
                if (args[0].equals(decryptedStrings[6])) {
                    speed = 0.3D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[7], speedas));
                }
                if (args[0].equals(decryptedStrings[8])) {
                    speed = 0.4D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[9], speedas));
                }
                if (args[0].equals(decryptedStrings[10])) {
                    speed = 0.5D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[11], speedas));
                }
                if (args[0].equals(decryptedStrings[12])) {
                    speed = 0.6D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[13], speedas));
                }
                if (args[0].equals(decryptedStrings[14])) {
                    speed = 0.7D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[15], speedas));
                }
                if (args[0].equals(decryptedStrings[16])) {
                    speed = 0.8D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[17], speedas));
                }
                if (args[0].equals(decryptedStrings[18])) {
                    speed = 0.9D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[19], speedas));
                }
                if (args[0].equals(decryptedStrings[20])) {
                    // Level "10" gives 1.0, the top of the setters' accepted range.
                    speed = 1.0D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[21], speedas));
                }
                // "reset" restores fly speed 0.1 and walk speed 0.2, the Bukkit defaults, and
                // sends Messages.reset instead of the speedch template.
                if (args[0].equals(decryptedStrings[22])) {
                    speed = 0.2D;
                    speedas = args[0];
                    p.setFlySpeed(0.1f);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.reset);
                }
                // Any other single argument, such as "11" or "fast", matches no branch, sends
                // nothing and returns false, which leaves Bukkit to print the usage.
                return speedas != null;
            }
        } else {
            // Players lacking the permission get noperm, and true so no usage is added.
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        return false;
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
    private static void initStrings() {
        // Size 23 must cover the highest index read, 22. Moving an entry means updating the
        // matching index in onCommand.
        decryptedStrings = new String[23];
        decryptedStrings[0] = "supersystem.speed";
        decryptedStrings[1] = "supersystem.speed";
        decryptedStrings[2] = "1";
        decryptedStrings[3] = "%speed%";
        decryptedStrings[4] = "2";
        decryptedStrings[5] = "%speed%";
        decryptedStrings[6] = "3";
        decryptedStrings[7] = "%speed%";
        decryptedStrings[8] = "4";
        decryptedStrings[9] = "%speed%";
        decryptedStrings[10] = "5";
        decryptedStrings[11] = "%speed%";
        decryptedStrings[12] = "6";
        decryptedStrings[13] = "%speed%";
        decryptedStrings[14] = "7";
        decryptedStrings[15] = "%speed%";
        decryptedStrings[16] = "8";
        decryptedStrings[17] = "%speed%";
        decryptedStrings[18] = "9";
        decryptedStrings[19] = "%speed%";
        decryptedStrings[20] = "10";
        decryptedStrings[21] = "%speed%";
        decryptedStrings[22] = "reset";
    }
}
