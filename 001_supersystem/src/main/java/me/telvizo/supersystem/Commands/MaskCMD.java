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

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MaskCMD implements CommandExecutor{
	private static String[] strings;
	static {
		initStrings();
	}
	private static File file = new File(Main.plugin.getDataFolder(), strings[0]);
	private static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
	public static HashMap<Player, String> displayname = new HashMap<Player, String>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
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
			  	Player t = Bukkit.getPlayer(args[1]);
				if(t == null){
					Messages.sendConsole(Messages.pr + Messages.notonline);
					return true;
				}
				if(args[0].equalsIgnoreCase(strings[7]) || args[0].equalsIgnoreCase(strings[8])){
					t.setAllowFlight(true);
					t.setFlying(true);
					t.sendMessage(Messages.pr + Messages.flyon);
					Messages.sendConsole(Messages.pr + Messages.flyono.replace(strings[9], t.getName()));
				}else if(args[0].equalsIgnoreCase(strings[10]) || args[0].equalsIgnoreCase(strings[11])){
					t.setAllowFlight(false);
					t.setFlying(false);
					t.sendMessage(Messages.pr + Messages.flyoff);
					Messages.sendConsole(Messages.pr + Messages.flyoffo.replace(strings[12], t.getName()));
				}else{
					Messages.sendConsole(Messages.pr + Messages.flyuse);
				}
			}else{
				Messages.sendConsole(Messages.pr + Messages.flyuse);
			}
			return true;
		}
		Player p = (Player)sender;
		if(p.hasPermission(strings[13])){
			if(args.length == 0){
				String ss = strings[14] ;
				StringBuilder str = new StringBuilder();
				if(Mask.getAllRanks() != null){
					for(Mask a : Mask.getAllRanks()){
						// translate '&' color codes into Minecraft's section sign
						String dname = a.getDisplayName().replace('&', '§');
						ss += String.valueOf(dname) + strings[15];
						if(str.length() > 0) str.append(strings[16]);
						str.append(dname + strings[17]);
					}
				}else{
					ss = strings[18];
				}
				p.sendMessage(Messages.pr + str);
			}else if(args.length == 1){
				String name = args[0].toLowerCase();
				if(Mask.isCreateName(name)){
					Mask a = Mask.getRankName(name);
					String dname = a.getDisplayName().replace('&', '§');
					String dpr = a.getRankPrefix().replace('&', '§');
					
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
						int i = Mask.getAllRanks().size() + 1;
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
						Main.registerMasks();
					}
				}else if(args[1].equalsIgnoreCase(strings[32])){
					String name = args[0].toLowerCase();
					String dname = args[2];
					if(Mask.isCreateName(name)){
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
				}else if(args[1].equalsIgnoreCase(strings[52])){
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
				}
			}else{
				p.sendMessage(Messages.pr + Messages.maskuse);
			}
		}else{
			p.sendMessage(Messages.pr + Messages.noperm);
			return true;
		}
		return false;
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
	private static void initStrings(){
		strings = new String[58];
		strings[0] = "masks.yml";
		strings[1] = xorDecode("", "");
		strings[2] = xorDecode("", "");
		strings[3] = xorDecode("", "");
		strings[4] = xorDecode("", "");
		strings[5] = xorDecode("", "");
		strings[6] = xorDecode("", "");
		strings[7] = decryptDes("", "");
		strings[8] = decryptSha("", "");
		strings[9] = decryptDes("", "");
		strings[10] = xorDecode("", "");
		strings[11] = decryptDes("", "");
		strings[12] = xorDecode("", "");
		strings[13] = decryptSha("", "");
		strings[14] = xorDecode("", "");
		strings[15] = decryptSha("", "");
		strings[16] = decryptSha("", "");
		strings[17] = xorDecode("", "");
		strings[18] = decryptDes("", "");
		strings[19] = decryptSha("", "");
		strings[20] = decryptSha("", "");
		strings[21] = decryptSha("", "");
		strings[22] = decryptDes("", "");
		strings[23] = decryptDes("", "");
		strings[24] = xorDecode("", "");
		strings[25] = decryptDes("", "");
		strings[26] = decryptSha("", "");
		strings[27] = xorDecode("", "");
		strings[28] = xorDecode("", "");
		strings[29] = decryptSha("", "");
		strings[30] = decryptDes("", "");
		strings[31] = decryptSha("", "");
		strings[32] = decryptDes("", "");
		strings[33] = decryptSha("", "");
		strings[34] = decryptSha("", "");
		strings[35] = decryptDes("", "");
		strings[36] = decryptSha("", "");
		strings[37] = decryptDes("", "");
		strings[38] = decryptSha("", "");
		strings[39] = decryptDes("", "");
		strings[40] = xorDecode("", "");
		strings[41] = xorDecode("", "");
		strings[42] = decryptDes("", "");
		strings[43] = decryptSha("", "");
		strings[44] = decryptDes("", "");
		strings[45] = decryptDes("", "");
		strings[46] = decryptDes("", "");
		strings[47] = xorDecode("", "");
		strings[48] = decryptDes("", "");
		strings[49] = xorDecode("", "");
		strings[50] = xorDecode("", "");
		strings[51] = decryptSha("", "");
		strings[52] = xorDecode("", "");
		strings[53] = decryptSha("", "");
		strings[54] = decryptSha("", "");
		strings[55] = decryptSha("", "");
		strings[56] = xorDecode("", "");
		strings[57] = decryptDes("", "");
	}
	// XORs each character of the text with the repeating key
	private static String xorDecode(String text, String keyS) {
		StringBuilder sb = new StringBuilder();
		char[] key = keyS.toCharArray();
		int i = 0;
		char[] chars;
		int length = (chars = text.toCharArray()).length;

		for (int index = 0; index < length; ++index) {
			char c = chars[index];
			sb.append((char) (c ^ key[i % key.length]));
			++i;
		}
		return sb.toString();
	}
}
