/*
 * Handles a player command for listing, applying, creating, renaming, prefixing and removing
 * masks, with console senders only getting fixed replies. The class's static block fills a string
 * table first, then opens the YAML file named by its first entry, so the two steps must stay in
 * that order. onCommand reads that table for permissions, subcommand words, config paths and reply
 * text. Each change writes the shared config, saves it to disk, and then usually calls
 * Main.registerMasks so the Mask registry is rebuilt from the file.
 */
package me.telvizo.supersystem.Commands;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.Mask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MaskCMD implements CommandExecutor {

	private static YamlConfiguration config;
	public static HashMap<Player, String> displayname;
	private static String[] strings;
	private static File file;

	static {
		// Must run before the file is built, because strings[0] supplies the file name.
		initStrings();
		file = new File(Main.plugin.getDataFolder(), strings[0]);
		// Loaded once when the class is first used and shared by every command call, so changes
		// made here stay in memory across calls.
		config = YamlConfiguration.loadConfiguration(file);
		displayname = new HashMap<>();
	}

	/**
	 * Hashes the key, keeps only the first 8 digest bytes as the DES key, Base64-decodes obj and
	 * decrypts it; any failure prints the trace and yields null.
	 */
	private static String decryptDesDigest(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest
							.getInstance(
									"")
							.digest(key.getBytes("")),
					8), "DES");
			Cipher des = Cipher.getInstance("DES");

			des.init(Cipher.DECRYPT_MODE, keySpec);

			return new String(
					des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))),
					"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Console senders get fixed replies by argument count: 0 or 3+ gives the usage text, 1 is
		// matched against two pairs of words, and 2 always gives the console-only message; the
		// branch always returns true.
		if (!(sender instanceof Player)) {
			if (args.length == 0) {
				Messages.sendConsole(Messages.pr + Messages.flyuse);
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase(strings[1])
						|| args[0].equalsIgnoreCase(strings[2])) {
					Messages.sendConsole(
							Messages.pr + strings[3]);
				} else if (args[0].equalsIgnoreCase(strings[4])
						|| args[0].equalsIgnoreCase(strings[5])) {
					Messages.sendConsole(
							Messages.pr + strings[6]);
				} else {
					Messages.sendConsole(
							Messages.pr + Messages.console);
				}
			} else if (args.length == 2) {
				Messages.sendConsole(Messages.pr + Messages.console);
			} else {
				Messages.sendConsole(
						Messages.pr + Messages.flyuse);
			}
			return true;
		}

		Player p = (Player) sender;

		if (!p.hasPermission(strings[13])) {
			p.sendMessage(
					Messages.pr + Messages.noperm);

			return true;
		}

		// With no arguments, each mask's display name (or plain name when unset) is joined into
		// one reply with '&' colour codes turned into section signs; for masks A and B the text is
		// A, strings[17], strings[16], B, strings[17], because the separator is only added before
		// entries after the first.
		if (args.length == 0)

		{
			String allNames = strings[14];
			StringBuilder ranks = new StringBuilder();
			if (Mask.getAllRanks() != null) {
				for (Mask rank : Mask.getAllRanks()) {
					String dname = (rank.getDisplayName() != null ? rank.getDisplayName() : rank.getName()).replace('&', '\u00a7');
					allNames = allNames + dname + strings[15];

					if (ranks.length() > 0) {
						ranks.append(strings[16]);
					}
					ranks.append(dname + strings[17]);
				}
			} else {
				// When no masks exist, ranks stays empty, so the reply is just the prefix.
				allNames = strings[18];
			}
			p.sendMessage(
					Messages.pr + ranks.toString());
		} else if (args.length == 1) {
			// Mask names are lowercased before lookup and before being used in config paths, so
			// "VIP" and "vip" refer to the same entry.
			String name = args[0].toLowerCase();
			if (Mask.isCreateName(name)) {
				Mask rank = Mask.getRankName(name);
				String dname = (rank.getDisplayName() != null ? rank.getDisplayName() : rank.getName()).replace('&', '\u00a7');
				String dpr = (rank.getRankPrefix() != null ? rank.getRankPrefix() : "").replace('&', '\u00a7');

				p.sendMessage(Messages.pr + Messages.masked
						.replace(strings[19], dname));
				// Only the mask prefix is applied to the player's chat and tab-list names; the
				// player's own name follows it unchanged.
				p.setDisplayName(dpr + p.getName());
				p.setPlayerListName(dpr + p.getName());
			} else {
				p.sendMessage(Messages.pr + Messages.unknownrank);
			}
		} else if (args.length >= 2) {
			// The second argument picks the subcommand, compared without regard to case; set-name
			// and set-prefix also need a third argument, otherwise the usage reply is sent.
			if (args[1].equalsIgnoreCase(strings[20]))

			{
				String name = args[0].toLowerCase();
				if (Mask.isCreateName(name)) {
					p.sendMessage(
							Messages.pr + strings[21]);
				} else {
					// The new id is the current mask count plus one, e.g. three existing masks
					// give id 4.
					int rankId = Mask.getAllRanks().size() + 1;
					config.set(strings[22]
							+ name + strings[23], rankId);
					config.set(strings[24]
							+ name + strings[25], name);
					config.set(strings[26]
							+ name + strings[27], null);
					config.set(strings[28]
							+ name + strings[29], null);
					try {
						// A failed save is only printed; the in-memory mask is still created and
						// the success message still sent.
						config.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					new Mask(rankId, name, null, null);
					p.sendMessage(Messages.pr + strings[30] + name
							+ strings[31]);
					// Reloads the masks from the config just saved.
					Main.registerMasks();
				}
			} else if (args[1].equalsIgnoreCase(strings[32]) && args.length > 2) {
				String name = args[0].toLowerCase();
				String dname = args[2];
				if (Mask.isCreateName(name)) {
					config.set(
							strings[33] + name + strings[34],
							dname);
					try {
						config.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage(Messages.pr + strings[35] + name
							+ strings[36]
							+ dname + strings[37]);
					Main.registerMasks();
				} else {
					p.sendMessage(Messages.pr + Messages.unknownrank);
				}
			} else if (args[1].equalsIgnoreCase(strings[38])) {
				String name = args[0].toLowerCase();
				if (Mask.isCreateName(name)) {
					// The mask is removed from memory before its config entries are overwritten
					// and saved.
					Mask.getRankName(name).removeRank();
					config.set(
							strings[39] + name + strings[40],
							null);
					config.set(strings[41]
							+ name + strings[42],
							strings[43]);
					config.set(strings[44]
							+ name + strings[45],
							strings[46]);
					config.set(
							strings[47]
									+ name + strings[48],
							strings[49]);
					try {
						config.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage(Messages.pr + strings[50]
							+ name + strings[51]);
				} else {
					p.sendMessage(Messages.pr + Messages.unknownrank);
				}
			} else if (args[1].equalsIgnoreCase(strings[52]) && args.length > 2) {
				String name = args[0].toLowerCase();
				String rpr = args[2];
				if (Mask.isCreateName(name)) {
					config.set(strings[53]
							+ name + strings[54],
							rpr);
					try {
						config.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					p.sendMessage(Messages.pr + strings[55] + name
							+ strings[56]
							+ rpr + strings[57]);
					Main.registerMasks();
				} else {
					p.sendMessage(
							Messages.pr + Messages.unknownrank);
				}
			} else {
				p.sendMessage(Messages.pr + Messages.maskuse);
			}
		} else {
			p.sendMessage(Messages.pr + Messages.maskuse);
		}

		return true;
	}

	// Builds the table of encrypted strings used by this command
	private static void initStrings() {
		strings = new String[58];
		strings[0] = xorDecrypt("",
				"");
		strings[1] = xorDecrypt("", "");
		strings[2] = decryptDes("",
				"");
		strings[3] = decryptDes("",
				"");
		strings[4] = xorDecrypt("", "");
		strings[5] = xorDecrypt("", "");
		strings[6] = xorDecrypt("", "");
		strings[7] = xorDecrypt("", "");
		strings[8] = decryptDes("", "");
		strings[9] = xorDecrypt("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptDes("", "");
		strings[12] = xorDecrypt("", "");
		strings[13] = decryptDesDigest("", "");
		strings[14] = xorDecrypt("", "");
		strings[15] = decryptDesDigest("", "");
		strings[16] = decryptDesDigest("", "");
		strings[17] = decryptDesDigest("", "");
		strings[18] = decryptDes("", "");
		strings[19] = decryptDes("", "");
		strings[20] = decryptDesDigest("", "");
		strings[21] = decryptDes("", "");
		strings[22] = decryptDesDigest("", "");
		strings[23] = decryptDes("", "");
		strings[24] = decryptDes("", "");
		strings[25] = xorDecrypt("", "");
		strings[26] = decryptDesDigest("", "");
		strings[27] = decryptDes("", "");
		strings[28] = xorDecrypt("", "");
		strings[29] = decryptDes("", "");
		strings[30] = xorDecrypt("", "");
		strings[31] = xorDecrypt("", "");
		strings[32] = decryptDesDigest("", "");
		strings[33] = decryptDesDigest("", "");
		strings[34] = decryptDes("", "");
		strings[35] = xorDecrypt("", "");
		strings[36] = xorDecrypt("", "");
		strings[37] = decryptDesDigest("", "");
		strings[38] = xorDecrypt("", "");
		strings[39] = decryptDes("", "");
		strings[40] = decryptDesDigest("", "");
		strings[41] = decryptDesDigest("", "");
		strings[42] = decryptDesDigest("", "");
		strings[43] = xorDecrypt("", "");
		strings[44] = xorDecrypt("", "");
		strings[45] = decryptDes("", "");
		strings[46] = decryptDesDigest("", "");
		strings[47] = xorDecrypt("", "");
		strings[48] = decryptDesDigest("", "");
		strings[49] = xorDecrypt("", "");
		strings[50] = decryptDesDigest("", "");
		strings[51] = xorDecrypt("", "");
		strings[52] = decryptDes("", "");
		strings[53] = xorDecrypt("", "");
		strings[54] = decryptDes("", "");
		strings[55] = decryptDes("", "");
		strings[56] = xorDecrypt("", "");
		strings[57] = decryptDes("", "");
	}

	/**
	 * XORs each character of obj with the key character at position i modulo the key length, so
	 * the key repeats: a 5-character input with a 2-character key uses key indices 0, 1, 0, 1, 0.
	 * An empty obj gives an empty string; an empty key with non-empty obj throws
	 * ArithmeticException from the modulo.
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

	/**
	 * Unlike decryptDesDigest, the whole digest is used as key material, and the algorithm and
	 * cipher names come from the arguments; any failure prints the trace and returns null.
	 */
	private static String decryptDes(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest
							.getInstance(
									"")
							.digest(key.getBytes("")),
					"");
			Cipher des = Cipher.getInstance("");

			des.init(Cipher.DECRYPT_MODE, keySpec);

			return new String(
					des.doFinal(Base64.getDecoder().decode(obj.getBytes(""))),
					"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
