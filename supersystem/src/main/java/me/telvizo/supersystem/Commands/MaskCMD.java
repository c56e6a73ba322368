/*
 * Handles the mask command, which lets a player with permission list the configured masks, wear
 * one, or create, rename, re-prefix and delete masks stored in masks.yml. The command's literal
 * texts sit in a static string table that is filled before the file and YAML fields are built.
 * onCommand branches first on sender type, then on argument count, then on the sub-command word.
 * Each edit writes the shared config and saves it at once, so the file holds every change.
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

public class MaskCMD implements CommandExecutor{
	private static String[] strings;
	static {
		// Static initialisers run in source order, so this block must stay above the file field,
		// which reads strings[0]; moving it below would leave strings null during class loading.
		initStrings();
	}
	private static File file = new File(Main.plugin.getDataFolder(), strings[0]);
	private static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
	public static HashMap<Player, String> displayname = new HashMap<Player, String>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		// The console never reaches the mask logic: it gets a fixed reply chosen by argument count
		// and the command still returns true.
		if(!(sender instanceof Player)){
			if(args.length == 0){
		    	Messages.sendConsole(Messages.pr + Messages.flyuse);
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase(strings[1]) || args[0].equalsIgnoreCase(strings[2])){
					Messages.sendConsole(Messages.pr + strings[3]);
				}else if(args[0].equalsIgnoreCase(strings[4]) || args[0].equalsIgnoreCase(strings[5])){
					Messages.sendConsole(Messages.pr + strings[6]);
				}else{
					Messages.sendConsole(Messages.pr + Messages.console);
				}
			}else if(args.length == 2){
				Messages.sendConsole(Messages.pr + Messages.console);
			}else{
				Messages.sendConsole(Messages.pr + Messages.flyuse);
			}
			return true;
		}
		Player p = (Player)sender;
		if(p.hasPermission(strings[13])){
			if(args.length == 0){
				StringBuilder str = new StringBuilder();
				// With masks admin (display name "&cAdmin") and vip (none), the loop builds
				// "§cAdmin§7, vip§7", which is shown after "§7Masks: "; with no masks the fallback
				// text is sent instead.
				if(Mask.getAllRanks() != null){
					for(Mask a : Mask.getAllRanks()){
						// translate '&' color codes into Minecraft's section sign
						String dname = (a.getDisplayName() != null ? a.getDisplayName() : a.getName()).replace('&', '§');
						if(str.length() > 0) str.append(strings[16]);
						str.append(dname + strings[17]);
					}
				}
				p.sendMessage(Messages.pr + (str.length() > 0 ? strings[14] + str : strings[18]));
			}else if(args.length == 1){
				// Names are lower-cased before every lookup and before being written, so "VIP" and
				// "vip" refer to the same mask.
				String name = args[0].toLowerCase();
				if(Mask.isCreateName(name)){
					Mask a = Mask.getRankName(name);
					String dname = (a.getDisplayName() != null ? a.getDisplayName() : a.getName()).replace('&', '§');
					String dpr = (a.getRankPrefix() != null ? a.getRankPrefix() : "").replace('&', '§');
					
					// Only the mask's prefix changes the player's chat and tab-list names; the
					// display name appears only in this confirmation. Names set here are not
					// revisited when the mask is later edited, so a player keeps the old prefix
					// until they wear the mask again.
					p.sendMessage(Messages.pr + Messages.masked.replace(strings[19], dname));
					p.setDisplayName(dpr + p.getName());
					p.setPlayerListName(dpr + p.getName());
				}else{
					p.sendMessage(Messages.pr + Messages.unknownrank);
				}
			}else if(args.length >= 2){
				if(args[1].equalsIgnoreCase(strings[20])){
					String name = args[0].toLowerCase();
					if(Mask.isCreateName(name)){
						p.sendMessage(Messages.pr + strings[21]);
					}else{
						// The new id is one past the current count, e.g. three existing masks give
						// id 4.
						int i = Mask.getAllRanks().size() + 1;
						// Entries live under "Masks.<name>.<field>"; display name and prefix start
						// empty.
						config.set(strings[22] + name + strings[23], i);
						config.set(strings[24] + name + strings[25], name);
						config.set(strings[26] + name + strings[27], null);
						config.set(strings[28] + name + strings[29], null);
						try{
							config.save(file);
						}catch(IOException e){
							e.printStackTrace();
						}
						new Mask(i, name, null, null);
						p.sendMessage(Messages.pr + strings[30] + name + strings[31]);
						// Called only after the save, so the file on disk already holds the new
						// entry.
						Main.registerMasks();
					}
				}else if(args[1].equalsIgnoreCase(strings[32]) && args.length > 2){
					String name = args[0].toLowerCase();
					String dname = args[2];
					if(Mask.isCreateName(name)){
						// The value is stored raw with '&' codes; they become '§' only when the
						// mask is listed or worn.
						config.set(strings[33] + name + strings[34], dname);
						try{
							config.save(file);
						}catch(IOException e){
							e.printStackTrace();
						}
						p.sendMessage(Messages.pr + strings[35] + name + strings[36] + dname + strings[37]);
						Main.registerMasks();
					}else{
						p.sendMessage(Messages.pr + Messages.unknownrank);
					}
				}else if(args[1].equalsIgnoreCase(strings[38])){
					String name = args[0].toLowerCase();
					if(Mask.isCreateName(name)){
						// The in-memory mask is removed before the file is touched, so the
						// deletion still applies for the running session if the save fails.
						Mask.getRankName(name).removeRank();
						config.set(strings[39] + name + strings[40], null);
						config.set(strings[41] + name + strings[42], strings[43]);
						config.set(strings[44] + name + strings[45], strings[46]);
						config.set(strings[47] + name + strings[48], strings[49]);
						try{
							config.save(file);
						}catch(IOException e){
							e.printStackTrace();
						}
						p.sendMessage(Messages.pr + strings[50] + name + strings[51]);
					}else{
						p.sendMessage(Messages.pr + Messages.unknownrank);
					}
				}else if(args[1].equalsIgnoreCase(strings[52]) && args.length > 2){
					String name = args[0].toLowerCase();
					String rpr = args[2];
					if(Mask.isCreateName(name)){
						config.set(strings[53] + name + strings[54], rpr);
						try{
							config.save(file);
						}catch(IOException e){
							e.printStackTrace();
						}
						p.sendMessage(Messages.pr + strings[55] + name + strings[56] + rpr + strings[57]);
						Main.registerMasks();
					}else{
						p.sendMessage(Messages.pr + Messages.unknownrank);
					}
				}else{
					p.sendMessage(Messages.pr + Messages.maskuse);
				}
			}else{
				p.sendMessage(Messages.pr + Messages.maskuse);
			}
		}else{
			p.sendMessage(Messages.pr + Messages.noperm);
			return true;
		}
		return true;
	}
	private static String decryptSha(String text, String keyS) {
		try	{
			final MessageDigest sha = MessageDigest.getInstance("");
			final byte[] key = sha.digest(keyS.getBytes(""));
			final SecretKeySpec signingKey = new SecretKeySpec(key, "");
			
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, signingKey);
			
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(""))), "");	
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String text, String keyS) {
		try {
	        final MessageDigest md = MessageDigest.getInstance("");
	        final byte[] digestOfPassword = md.digest(keyS.getBytes(""));
	        final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
			final SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "DES");
			
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, signingKey);
			
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(""))), "");	
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * onCommand addresses these texts by fixed index, so inserting or reordering entries shifts
	 * every later lookup.
	 */
	private static void initStrings(){
		strings = new String[58];
		strings[0] = "masks.yml";
		strings[1] = "on";
		strings[2] = "enable";
		strings[3] = "&cThe console cannot fly.";
		strings[4] = "off";
		strings[5] = "disable";
		strings[6] = "&cThe console does not fly.";
		strings[7] = "on";
		strings[8] = "enable";
		strings[9] = "%player%";
		strings[10] = "off";
		strings[11] = "disable";
		strings[12] = "%player%";
		strings[13] = "supersystem.mask";
		strings[14] = "§7Masks: ";
		strings[15] = "§7, ";
		strings[16] = ", ";
		strings[17] = "§7";
		strings[18] = "§7There are no masks yet.";
		strings[19] = "%mask%";
		strings[20] = "create";
		strings[21] = "§cThat mask already exists.";
		strings[22] = "Masks.";
		strings[23] = ".id";
		strings[24] = "Masks.";
		strings[25] = ".name";
		strings[26] = "Masks.";
		strings[27] = ".displayname";
		strings[28] = "Masks.";
		strings[29] = ".prefix";
		strings[30] = "§7You created the mask §e";
		strings[31] = "§7.";
		strings[32] = "setdisplayname";
		strings[33] = "Masks.";
		strings[34] = ".displayname";
		strings[35] = "§7The display name of the mask §e";
		strings[36] = "§7 is now §e";
		strings[37] = "§7.";
		strings[38] = "delete";
		strings[39] = "Masks.";
		strings[40] = ".id";
		strings[41] = "Masks.";
		strings[42] = ".displayname";
		strings[43] = "";
		strings[44] = "Masks.";
		strings[45] = ".prefix";
		strings[46] = "";
		strings[47] = "Masks.";
		strings[48] = "";
		strings[49] = "deleted";
		strings[50] = "§7You deleted the mask §e";
		strings[51] = "§7.";
		strings[52] = "setprefix";
		strings[53] = "Masks.";
		strings[54] = ".prefix";
		strings[55] = "§7The prefix of the mask §e";
		strings[56] = "§7 is now §e";
		strings[57] = "§7.";
	}
	// XORs each character of the text with the repeating key
	private static String xorDecode(String text, String keyS) {
		StringBuilder sb = new StringBuilder();
		char[] key = keyS.toCharArray();
		int i = 0;
		char[] chars;
		int length = (chars = text.toCharArray()).length;

		// The key position wraps with the modulo: with a three-character key, the fifth character
		// is XORed with key[1]. An empty text yields an empty string.
		for (int index = 0; index < length; ++index) {
			char c = chars[index];
			sb.append((char) (c ^ key[i % key.length]));
			++i;
		}
		return sb.toString();
	}
}
