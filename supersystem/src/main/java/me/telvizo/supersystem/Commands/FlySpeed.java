/*
 * Handles a player command that sets the sender's fly speed from a level argument of 1 to 10, or
 * resets it. A static table of permission nodes, level texts and a placeholder is filled once when
 * the class loads. onCommand then reads that table by index, so it must be filled before any
 * command runs. onCommand turns away console senders and checks permissions and the argument
 * count. It then compares the single argument with each level text, sets the matching speed and
 * sends a message with the placeholder replaced.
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

/**
 * Bukkit calls onCommand each time the command this executor is registered for is used.
 */
public class FlySpeed implements CommandExecutor {
    /**
     * Holds 23 strings read by constant index expressions. Slots 0 and 1 are permission nodes,
     * slots 2 to 21 alternate a level text with the %speed% placeholder, and slot 22 is "reset".
     */
    private static String[] decodedStrings;
    
    static {
        // Runs once at class load, so decodedStrings is filled before onCommand indexes into it;
        // without it every lookup would hit a null array.
        FlySpeed.initStrings();
    }
    
    private static String decrypt(final String obj, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            final Cipher des = Cipher.getInstance("");
            des.init("  ".length(), keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String obj, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 7 ^ 0xF), "DES");
            final Cipher des = Cipher.getInstance("DES");
            des.init("  ".length(), keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            Messages.sendConsole(Messages.console);
            // Evaluates to true, so Bukkit does not also print the usage text for a console
            // sender.
            return " ".length() != 0;
        }
        final Player p = (Player)sender;
        // Refuses unless the player holds both the slot 0 and slot 1 permission nodes; lacking
        // either one is enough to deny.
        if (!p.hasPermission(FlySpeed.decodedStrings["".length()]) || !p.hasPermission(FlySpeed.decodedStrings[" ".length()])) {
            p.sendMessage(String.valueOf(Messages.pr) + Messages.noperm);
            return " ".length() != 0;
        }
        if (args.length == 0) {
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsuse);
            // Evaluates to false, and returning false makes Bukkit show the command's usage from
            // plugin.yml after the fsuse message.
            return "".length() != 0;
        }
        // More than one argument is rejected the same way as none, so exactly one argument reaches
        // the level checks.
        if (args.length > " ".length()) {
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsuse);
            return "".length() != 0;
        }
        String amount = null;
        // Each branch compares the argument with a level text in an even slot and uses the slot
        // after it as the placeholder. For example, "7" matches slot 14 (0x29 ^ 0x27), sets 0.7f
        // and replaces %speed% in fsch with "7". The match is exact, so "07" or " 7" matches
        // nothing.
        if (args["".length()].equals(FlySpeed.decodedStrings["  ".length()])) {
            amount = args["".length()];
            // Level n maps to a fly speed of n/10, so the accepted range is 0.1 to 1.0.
            p.setFlySpeed(0.1f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings["   ".length()], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x58 ^ 0x5C])) {
            amount = args["".length()];
            p.setFlySpeed(0.2f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0xC ^ 0x9], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[7 ^ 0x1])) {
            amount = args["".length()];
            p.setFlySpeed(0.3f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x56 ^ 0x51], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[8 ^ 0x0])) {
            amount = args["".length()];
            p.setFlySpeed(0.4f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x40 ^ 0x49], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x8D ^ 0x87])) {
            amount = args["".length()];
            p.setFlySpeed(0.5f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x73 ^ 0x78], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x37 ^ 0x3B])) {
            amount = args["".length()];
            p.setFlySpeed(0.6f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x48 ^ 0x45], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x29 ^ 0x27])) {
            amount = args["".length()];
            p.setFlySpeed(0.7f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x66 ^ 0x69], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x9D ^ 0x8D])) {
            amount = args["".length()];
            p.setFlySpeed(0.8f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0xB8 ^ 0xA9], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x5F ^ 0x4D])) {
            amount = args["".length()];
            p.setFlySpeed(0.9f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x6B ^ 0x78], amount));
        }
        if (args["".length()].equals(FlySpeed.decodedStrings[0x1E ^ 0xA])) {
            amount = args["".length()];
            p.setFlySpeed(1.0f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.fsch.replace(FlySpeed.decodedStrings[0x68 ^ 0x7D], amount));
        }
        // Slot 22 holds "reset", which restores 0.1f, the Bukkit default fly speed, without
        // assigning amount.
        if (args["".length()].equals(FlySpeed.decodedStrings[0x65 ^ 0x73])) {
            amount = args["".length()];
            p.setFlySpeed(0.1f);
            p.sendMessage(String.valueOf(Messages.pr) + Messages.reset);
        }
        // amount is assigned only in the ten numeric branches, so the result is true only when one
        // of those levels matched.
        return amount != null;
    }
    
    // Fills the table of encoded strings used by this command.
    private static void initStrings() {
        (FlySpeed.decodedStrings = new String[0x9E ^ 0x89])["".length()] = "supersystem.speed";
        FlySpeed.decodedStrings[" ".length()] = "supersystem.flyspeed";
        FlySpeed.decodedStrings["  ".length()] = "1";
        FlySpeed.decodedStrings["   ".length()] = "%speed%";
        FlySpeed.decodedStrings[0x5E ^ 0x5A] = "2";
        FlySpeed.decodedStrings[0x71 ^ 0x74] = "%speed%";
        FlySpeed.decodedStrings[0x26 ^ 0x20] = "3";
        FlySpeed.decodedStrings[0x61 ^ 0x66] = "%speed%";
        FlySpeed.decodedStrings[0x37 ^ 0x3F] = "4";
        FlySpeed.decodedStrings[0x38 ^ 0x31] = "%speed%";
        FlySpeed.decodedStrings[0x36 ^ 0x3C] = "5";
        FlySpeed.decodedStrings[0xB3 ^ 0xB8] = "%speed%";
        FlySpeed.decodedStrings[0x3E ^ 0x32] = "6";
        FlySpeed.decodedStrings[0x6C ^ 0x61] = "%speed%";
        FlySpeed.decodedStrings[0x8D ^ 0x83] = "7";
        FlySpeed.decodedStrings[0x5D ^ 0x52] = "%speed%";
        FlySpeed.decodedStrings[0xA2 ^ 0xB2] = "8";
        FlySpeed.decodedStrings[0x2A ^ 0x3B] = "%speed%";
        FlySpeed.decodedStrings[0x41 ^ 0x53] = "9";
        FlySpeed.decodedStrings[0x95 ^ 0x86] = "%speed%";
        FlySpeed.decodedStrings[0x9F ^ 0x8B] = "10";
        FlySpeed.decodedStrings[0x1 ^ 0x14] = "%speed%";
        FlySpeed.decodedStrings[0x72 ^ 0x64] = "reset";
    }
    
    private static String xorDecode(final String obj, final String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = "".length();
        final char[] cs = obj.toCharArray();
        final int length = cs.length;
        for (int length2 = "".length(); length2 < length; ++length2) {
            final char c = cs[length2];
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }
        return sb.toString();
    }
}
