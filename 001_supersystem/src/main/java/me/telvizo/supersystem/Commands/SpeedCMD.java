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
    private static String[] decryptedStrings;

    static {
        initStrings();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            Messages.sendConsole(Messages.console);
            return true;
        }

        Player p = (Player) sender;
        double speed;

        if (p.hasPermission(decryptedStrings[0]) && p.hasPermission(decryptedStrings[1])) {
            if (args.length == 0) {
                p.sendMessage(Messages.pr + Messages.speeduse);
            } else if (args.length > 1) {
                p.sendMessage(Messages.pr + Messages.speeduse);
            } else {
                String speedas = args[0];
                if (args[0].equals(decryptedStrings[2])) {
                    speed = 0.1D;
                    speedas = args[0];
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
                    speed = 1.0D;
                    speedas = args[0];
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.speedch.replace(decryptedStrings[21], speedas));
                }
                if (args[0].equals(decryptedStrings[22])) {
                    speed = 0.2D;
                    p.setFlySpeed((float) speed);
                    p.setWalkSpeed((float) speed);
                    p.sendMessage(Messages.pr + Messages.reset);
                }
            }
        } else {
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
        decryptedStrings = new String[23];
        decryptedStrings[0] = xorDecode("", "");
        decryptedStrings[1] = desDecode("", "");
        decryptedStrings[2] = xorDecode("", "");
        decryptedStrings[3] = xorDecode("", "");
        decryptedStrings[4] = desDecode("", "");
        decryptedStrings[5] = cipherDecode("", "");
        decryptedStrings[6] = desDecode("", "");
        decryptedStrings[7] = cipherDecode("", "");
        decryptedStrings[8] = xorDecode("", "");
        decryptedStrings[9] = xorDecode("", "");
        decryptedStrings[10] = desDecode("", "");
        decryptedStrings[11] = desDecode("", "");
        decryptedStrings[12] = xorDecode("", "");
        decryptedStrings[13] = xorDecode("", "");
        decryptedStrings[14] = xorDecode("", "");
        decryptedStrings[15] = xorDecode("", "");
        decryptedStrings[16] = cipherDecode("", "");
        decryptedStrings[17] = xorDecode("", "");
        decryptedStrings[18] = cipherDecode("", "");
        decryptedStrings[19] = cipherDecode("", "");
        decryptedStrings[20] = cipherDecode("", "");
        decryptedStrings[21] = xorDecode("", "");
        decryptedStrings[22] = desDecode("", "");
    }
}
