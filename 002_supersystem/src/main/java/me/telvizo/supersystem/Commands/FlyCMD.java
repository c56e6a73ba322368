/*
 * Handles a command that turns flight on or off for the sender or for a named online player, with
 * separate branches for console and player senders. The argument words, permission nodes and
 * placeholder tokens it compares against come from a static table filled once at class load by
 * three decoding helpers. Console senders only change flight in the two-argument form, while
 * players need one permission for themselves and a second one to target others. Every path replies
 * with a prefixed message from Messages and returns true.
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
	 * Position-indexed table read by onCommand at slots 0 to 23, so initStrings must fill every
	 * slot before any command runs.
	 */
	private static String[] strings;

	// Decode the string table once when the class is loaded
	static {
		initStrings();
	}
	
	/**
	 * Hashes the key text to build the secret key, Base64-decodes the input and decrypts it; any
	 * exception prints its trace and the method returns null for that slot.
	 */
	private static String decrypt(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher des = Cipher.getInstance("");
			des.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * XORs each character with the key character at the same index modulo key length, so the key
	 * repeats; with a key of length 3, the fifth character (i = 4) uses key character 1.
	 */
	private static String xorDecrypt(String obj, String key) {
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = 0;
		for (char c : obj.toCharArray()) {
			sb.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}
		return sb.toString();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console cannot fly itself, so this branch only changes a player's flight when a
		// target name is given.
		if (!(sender instanceof Player)) {
			if (args.length == 0) {
				Messages.sendConsole(Messages.pr + Messages.flyuse);
			} else if (args.length == 1) {
				// The one-argument console form only sends a reply and touches no player state.
				if (args[0].equalsIgnoreCase(strings[0]) || args[0].equalsIgnoreCase(strings[1])) {
					Messages.sendConsole(Messages.pr + strings[2]);
				} else if (args[0].equalsIgnoreCase(strings[3]) || args[0].equalsIgnoreCase(strings[4])) {
					Messages.sendConsole(Messages.pr + strings[5]);
				} else {
					Messages.sendConsole(Messages.pr + Messages.console);
				}
			} else if (args.length == 2) {
				// The target is looked up before the argument word is checked, so an offline name
				// reports not-online even when the word is invalid.
				Player t = Bukkit.getPlayer(args[1]);
				if (t == null) {
					Messages.sendConsole(Messages.pr + Messages.notonline);
					return true;
				}
				if (args[0].equalsIgnoreCase(strings[6]) || args[0].equalsIgnoreCase(strings[7])) {
					// Flight is allowed before flying is set, since Bukkit rejects setFlying(true)
					// for a player who may not fly.
					t.setAllowFlight(true);
					t.setFlying(true);
					t.sendMessage(Messages.pr + Messages.flyon);
					// The confirmation swaps the placeholder token in the configured message for
					// the target's name.
					Messages.sendConsole(Messages.pr + Messages.flyono.replace(strings[8], t.getName()));
				} else if (args[0].equalsIgnoreCase(strings[9]) || args[0].equalsIgnoreCase(strings[10])) {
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
			// Returning true on every path stops Bukkit from printing the command's usage text
			// itself.
			return true;
		}
		Player p = (Player) sender;
		// The base permission gates every player form, including the usage reply.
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
			// The permission to target others is checked before the online check, so a sender
			// without it learns nothing about whether the name is online.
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
	
	/**
	 * Fills all 24 slots in order, and each slot's helper must match how that entry was encoded.
	 */
	private static void initStrings() {
		strings = new String[24];
		strings[0] = decryptDes("", "");
		strings[1] = decrypt("", "");
		strings[2] = decrypt("", "");
		strings[3] = decrypt("", "");
		strings[4] = decrypt("", "");
		strings[5] = xorDecrypt("", "");
		strings[6] = decryptDes("", "");
		strings[7] = decryptDes("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decryptDes("", "");
		strings[10] = decrypt("", "");
		strings[11] = xorDecrypt("", "");
		strings[12] = decrypt("", "");
		strings[13] = xorDecrypt("", "");
		strings[14] = decrypt("", "");
		strings[15] = decryptDes("", "");
		strings[16] = xorDecrypt("", "");
		strings[17] = decrypt("", "");
		strings[18] = decrypt("", "");
		strings[19] = xorDecrypt("", "");
		strings[20] = decrypt("", "");
		strings[21] = xorDecrypt("", "");
		strings[22] = xorDecrypt("", "");
		strings[23] = decrypt("", "");
	}

	/**
	 * Works like decrypt but keeps only the first 8 bytes of the hash, the DES key length, and
	 * uses the DES cipher.
	 */
	private static String decryptDes(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
			Cipher des = Cipher.getInstance("DES");
			des.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
