/*
 * Implements a gamemode command that switches a player among survival, creative, adventure and
 * spectator modes, with one path for the console and one for players. The console cannot change
 * its own mode, so with one argument it is only told to name a player, and with two arguments it
 * sets the named online player's mode. A player needs the base permission to change their own
 * mode, and also the ".other" permission to change someone else's. Every literal the command
 * compares against or prints comes from the static strings table, which is filled when the class
 * loads. Spectator mode uses GameMode.SPECTATOR when any of the isMC18 to isMC113 checks is true,
 * and SpectateUtils.enableSpec otherwise.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.GetBukkitVersion;
import me.telvizo.supersystem.Utils.SpectateUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor of the gamemode command; it keeps no per-instance state, only the
 * shared static strings table.
 */
public class GamemodeCMD implements CommandExecutor {

    // Encoded string table, filled in by initStrings()
    private static String[] strings;

    private static String xorDecode(String str, String key) {
        StringBuilder e = new StringBuilder();
        int prevPos = 0;
        char[] keys = key.toCharArray();
        for (char c : str.toCharArray()) {
            e.append((char) (c ^ keys[prevPos % keys.length]));

            ++prevPos;

        }
        return e.toString();
    }

    private static String decryptCipher(String code, String key) {
        String result = null;
        try {
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(code.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String decryptDes(String code, String key) {
        String result = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8 ^ 0), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(code.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;


    }

    static {
        // Runs once at class load, so the table is filled before any onCommand call indexes into
        // it; without it every lookup would throw a NullPointerException.
        initStrings();
    }

    /**
     * Every branch returns true, so Bukkit never prints the command's registered usage text; all
     * feedback comes from Messages instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {

            // Console with no arguments gets the usage text, the same reply as for three or more
            // arguments.
            if (args.length == 0) {
                Messages.sendConsole(Messages.pr + Messages.gmuse);
            }

            else if (args.length == 1) {

                // args0 0 in console

                if (args[0].equalsIgnoreCase(strings[0]) || args[0].equalsIgnoreCase(strings[1])) {

                    // A recognised mode with no player name cannot apply to the console, so it is
                    // told to add a player. For example, "survival" or "0" both match and send
                    // strings[2].
                    Messages.sendConsole(Messages.pr + strings[2]);

                }

                // args0 1 in console

                else if (args[0].equalsIgnoreCase(strings[3]) || args[0].equalsIgnoreCase(strings[4])) {

                    Messages.sendConsole(Messages.pr + strings[5]);

                }

                // args0 2 in console

                else if (args[0].equalsIgnoreCase(strings[6]) || args[0].equalsIgnoreCase(strings[7])) {

                    Messages.sendConsole(Messages.pr + strings[8]);

                }

                // args0 3 in console

                else if (args[0].equalsIgnoreCase(strings[9]) || args[0].equalsIgnoreCase(strings[10])) {

                    Messages.sendConsole(Messages.pr + strings[11]);

                } else {

                    // One argument that is not a recognised mode gets the generic console message
                    // rather than gmnotfound.
                    Messages.sendConsole(Messages.pr + Messages.console);
                }
            } else if (args.length == 2) {
                // Looks up an online player by name; a null result ends the command before any
                // mode is parsed.
                Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    Messages.sendConsole(Messages.pr + Messages.notonline);
                    return true;
                }
                // console args0 0 args 1 players
                if (args[0].equalsIgnoreCase(strings[12])) {

                    // If SpectateUtils reports the target as spectating, disableSpec runs before
                    // setGameMode so its own spectate handling is not left active after the
                    // switch. Adventure and creative follow the same order.
                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.SURVIVAL);
                    target.sendMessage(Messages.pr + Messages.gm0);
                    // The gm0o template's %player% placeholder (strings[13]) is replaced with the
                    // target's name; the target and the console each get their own message.
                    Messages.sendConsole(Messages.pr + Messages.gm0o.replace(strings[13], target.getName()));

                }
                // console args0 1 args 1 players
                else if (args[0].equalsIgnoreCase(strings[14])) {

                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.CREATIVE);
                    target.sendMessage(Messages.pr + Messages.gm1);
                    Messages.sendConsole(Messages.pr + Messages.gm1o.replace(strings[15], target.getName()));

                }
                //console args0 2 args 1 players
                else if (args[0].equalsIgnoreCase(strings[16])) {

                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.ADVENTURE);
                    target.sendMessage(Messages.pr + Messages.gm2);
                    Messages.sendConsole(Messages.pr + Messages.gm2o.replace(strings[17], target.getName()));

                }
                //console args0 3 args 1 players

                else if (args[0].equalsIgnoreCase(strings[18])) {

                    // Native spectator mode is used only when one of these six version checks is
                    // true. The player branch further down tests the same six checks negated,
                    // which gives the same split.
                    if (GetBukkitVersion.isMC18() || GetBukkitVersion.isMC19() || GetBukkitVersion.isMC110()
                            || GetBukkitVersion.isMC111() || GetBukkitVersion.isMC112() || GetBukkitVersion.isMC113()) {

                        target.setGameMode(GameMode.SPECTATOR);
                        target.sendMessage(Messages.pr + Messages.gm3);
                        Messages.sendConsole(Messages.pr + Messages.gm3o.replace(strings[19], target.getName()));

                    } else {

                        // On other versions no setGameMode call happens here; switching to
                        // spectate is left entirely to SpectateUtils.enableSpec.
                        SpectateUtils.enableSpec(target);
                        target.sendMessage(Messages.pr + Messages.gm3);
                        Messages.sendConsole(Messages.pr + Messages.gm3o.replace(strings[20], target.getName()));

                    }

                } else {

                    // With a player named, only the numeric ids 0 to 3 match. For example,
                    // "creative Steve" fails all four checks and ends here.
                    Messages.sendConsole(Messages.pr + Messages.gmnotfound);
                }

            } else {
                Messages.sendConsole(Messages.pr + Messages.gmuse);
            }

            return true;


        } else {

            // The cast holds because the non-Player case was handled and returned above.
            Player player = (Player) sender;

            // This permission gates every player use, including the usage reply for zero
            // arguments.
            if (!player.hasPermission(strings[21])) {
                player.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }


            if (args.length == 0) {
                player.sendMessage(Messages.pr + Messages.gmuse);
            }

            // args0 1

            else if (args.length == 1) {

                // args0 0 no args

                if (args[0].equalsIgnoreCase(strings[22]) || args[0].equalsIgnoreCase(strings[23])) {

                    // Same order as the console path: spectate handling is cleared first, then the
                    // mode is set and the player is told.
                    if (SpectateUtils.isSpec(player)) SpectateUtils.disableSpec(player);
                    player.setGameMode(GameMode.SURVIVAL);
                    player.sendMessage(Messages.pr + Messages.gm0);

                }

                // args0 1 no players

                else if (args[0].equalsIgnoreCase(strings[24]) || args[0].equalsIgnoreCase(strings[25])) {

                    if (SpectateUtils.isSpec(player)) SpectateUtils.disableSpec(player);
                    player.setGameMode(GameMode.CREATIVE);
                    player.sendMessage(Messages.pr + Messages.gm1);

                }

                // args0 2 no players

                else if (args[0].equalsIgnoreCase(strings[26]) || args[0].equalsIgnoreCase(strings[27])) {

                    if (SpectateUtils.isSpec(player)) SpectateUtils.disableSpec(player);
                    player.setGameMode(GameMode.ADVENTURE);
                    player.sendMessage(Messages.pr + Messages.gm2);

                }

                // args0 3 no players

                else if (args[0].equalsIgnoreCase(strings[28]) || args[0].equalsIgnoreCase(strings[29])) {

                    // This negated form has the same split as the console branch: SpectateUtils is
                    // used only when none of the six version checks holds.
                    if (!GetBukkitVersion.isMC18() &&
                            !GetBukkitVersion.isMC19() &&
                            !GetBukkitVersion.isMC110() &&
                            !GetBukkitVersion.isMC111() &&
                            !GetBukkitVersion.isMC112() &&
                            !GetBukkitVersion.isMC113()) {

                        SpectateUtils.enableSpec(player);
                        player.sendMessage(Messages.pr + Messages.gm3);

                    } else {

                        player.setGameMode(GameMode.SPECTATOR);
                        player.sendMessage(Messages.pr + Messages.gm3);

                    }

                } else {

                    player.sendMessage(Messages.pr + Messages.gmnotfound);
                }

            } else if (args.length == 2) {
                // The target is looked up first, but the ".other" permission is checked before its
                // result is used. So a player without that permission gets noperm even when the
                // name is not online.
                Player target = Bukkit.getPlayer(args[1]);
                if (!player.hasPermission(strings[30])) {

                    player.sendMessage(Messages.pr + Messages.noperm);
                    return true;
                }

                if (target == null) {
                    player.sendMessage(Messages.pr + Messages.notonline);
                    return true;
                }
                // args0 0 args 1 players
                if (args[0].equalsIgnoreCase(strings[31])) {

                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.SURVIVAL);
                    target.sendMessage(Messages.pr + Messages.gm0);
                    // The confirmation goes to the issuing player instead of the console, with
                    // %player% replaced by the target's name.
                    player.sendMessage(Messages.pr + Messages.gm0o.replace(strings[32], target.getName()));

                }
                // args0 1 args 1 players
                else if (args[0].equalsIgnoreCase(strings[33])) {

                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.CREATIVE);
                    target.sendMessage(Messages.pr + Messages.gm1);
                    player.sendMessage(Messages.pr + Messages.gm1o.replace(strings[34], target.getName()));

                }
                //args0 2 args 1 players
                else if (args[0].equalsIgnoreCase(strings[35])) {

                    if (SpectateUtils.isSpec(target)) SpectateUtils.disableSpec(target);
                    target.setGameMode(GameMode.ADVENTURE);
                    target.sendMessage(Messages.pr + Messages.gm2);
                    player.sendMessage(Messages.pr + Messages.gm2o.replace(strings[36], target.getName()));

                }
                //args0 3 args 1 players

                else if (args[0].equalsIgnoreCase(strings[37])) {

                    if (GetBukkitVersion.isMC18() || GetBukkitVersion.isMC19() || GetBukkitVersion.isMC110()
                            || GetBukkitVersion.isMC111() || GetBukkitVersion.isMC112() || GetBukkitVersion.isMC113()) {

                        target.setGameMode(GameMode.SPECTATOR);
                        target.sendMessage(Messages.pr + Messages.gm3);
                        player.sendMessage(Messages.pr + Messages.gm3o.replace(strings[38], target.getName()));

                    } else {

                        SpectateUtils.enableSpec(target);
                        target.sendMessage(Messages.pr + Messages.gm3);
                        player.sendMessage(Messages.pr + Messages.gm3o.replace(strings[39], target.getName()));

                    }

                } else {

                    // As on the console path, names such as "survival" are not accepted when a
                    // target is given; only 0 to 3 match.
                    player.sendMessage(Messages.pr + Messages.gmnotfound);
                }


            } else {
                // Three or more arguments fall through to the usage text.
                player.sendMessage(Messages.pr + Messages.gmuse);
            }
            return true;
        }

    }

    private static void initStrings() {
        // The size must match the highest index used (39); adding an entry needs a larger array,
        // or the assignment throws ArrayIndexOutOfBoundsException.
        strings = new String[40];
        // Entries 0 to 11 serve console one-argument handling: for each mode, a numeric id, a mode
        // name and a hint telling the console to name a player.
        strings[0] = "0";
        strings[1] = "survival";
        strings[2] = "&cName a player: /gamemode 0 <player>";
        strings[3] = "1";
        strings[4] = "creative";
        strings[5] = "&cName a player: /gamemode 1 <player>";
        strings[6] = "2";
        strings[7] = "adventure";
        strings[8] = "&cName a player: /gamemode 2 <player>";
        strings[9] = "3";
        strings[10] = "spectator";
        strings[11] = "&cName a player: /gamemode 3 <player>";
        strings[12] = "0";
        // %player% is the placeholder replaced in the gmNo message templates. It repeats at 13,
        // 15, 17, 19 and 20, and again at 32, 34, 36, 38 and 39, one entry per replace call.
        strings[13] = "%player%";
        strings[14] = "1";
        strings[15] = "%player%";
        strings[16] = "2";
        strings[17] = "%player%";
        strings[18] = "3";
        strings[19] = "%player%";
        strings[20] = "%player%";
        // Base permission checked for every player use of the command.
        strings[21] = "supersystem.gamemode";
        // Entries 22 to 29 are the id and name pairs for a player changing their own mode;
        // changing another player accepts only the ids at 31, 33, 35 and 37.
        strings[22] = "0";
        strings[23] = "survival";
        strings[24] = "1";
        strings[25] = "creative";
        strings[26] = "2";
        strings[27] = "adventure";
        strings[28] = "3";
        strings[29] = "spectator";
        // Extra permission needed to change another player's mode.
        strings[30] = "supersystem.gamemode.other";
        strings[31] = "0";
        strings[32] = "%player%";
        strings[33] = "1";
        strings[34] = "%player%";
        strings[35] = "2";
        strings[36] = "%player%";
        strings[37] = "3";
        strings[38] = "%player%";
        strings[39] = "%player%";
    }

}
