/*
 * Decides whether a player's chat message is held back for spamming. isBlocked records each
 * message per player and puts a player on a block list once three are recorded. It also schedules
 * Bukkit tasks that later lift the block and forget the messages. Config keys come from a static
 * table filled when the class loads.
 */
package me.telvizo.supersystem.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiSpam {

	List<Player> spamlist;
	Map<Player, List<String>> messageslist= new HashMap<>();
	
	public AntiSpam() {
		spamlist= new ArrayList<>();
	}
	
	/**
	 * Returns null when the message may pass, else a one-element array holding the configured
	 * block text. Example with three as the limit: messages one and two are recorded and each
	 * schedules reset tasks, the third blocks the player but still passes, and the fourth is
	 * refused.
	 */
	public String[] isBlocked(Player user, String message) {
		
		if(user.hasPermission(Main.plugin.getConfig().getString(strings[0]))) {
			return null;
		}
		
		if(spamlist.contains(user)) {
			String[] blockedMessage=new String[1];
			blockedMessage[0]=Main.plugin.getConfig().getString(strings[1]).replace(strings[2], Messages.pr);
			return blockedMessage;
		}
		
		messageslist.computeIfAbsent(user, k -> new ArrayList<>()).add(message);
		
		// Reaching the limit schedules no new reset here; a task scheduled by an earlier message
		// lifts the block.
		if(messageslist.get(user).size()>=3) {
			spamlist.add(user);
			return null;
		}
		
		// Bukkit runs 20 ticks per second, so a setting of 5 fires after 100 ticks; the earliest
		// of these tasks clears the player's block and message history.
		new BukkitRunnable() {
			
			@Override
			public void run() {
				spamlist.remove(user);	
				// Clears the plugin's shared warns for everyone, not just this user.
				Main.plugin.warns.clear();
				if(messageslist.isEmpty()) {
					return;
				}
				
				messageslist.remove(user);
			}
		}.runTaskLater(Main.plugin, 20*Main.plugin.getConfig().getInt(strings[3]));
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				Main.plugin.warns.clear();
			}
		}.runTaskLater(Main.plugin, 20*Main.plugin.getConfig().getInt(strings[4]));
		
		return null;
	}

	private static String decodeXor(String s, String k) {
		StringBuilder sb = new StringBuilder();
		int j=0;
	  	char[] keyChars = k.toCharArray();
	  	for (char c : s.toCharArray()) {
		  	sb.append((char) (c ^ keyChars[j % keyChars.length]));
		  	j++;
	  	}
	  	return sb.toString();
	}

	private static String decryptDes(String value, String key) {
	  	try {
		  	SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), 8), "DES");
		  	Cipher cipher = Cipher.getInstance("DES");
		  	cipher.init(Cipher.DECRYPT_MODE, secretKey);
		  	return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes("UTF-8")))
,       			"UTF-8");
	  	} catch (Exception e) {
		  	e.printStackTrace();
		  	
	  	}
	  	return null;
	}

	private static String decryptBlowfish(String value, String key) {
		try {
		  	SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
		  	Cipher cipher = Cipher.getInstance("Blowfish");
		  	cipher.init(Cipher.DECRYPT_MODE, secretKey);
		  	return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes("UTF-8"))),"UTF-8"); 
		} catch (Exception e) {
		  	e.printStackTrace();
		}
		return null;
	}
	private static String[] strings;
	static {
    	initStrings();
  	}


	private static void initStrings() {
	    strings = new String[5];
	    strings[ 0] = "antispam-bypass-permission";

	    strings[ 1] = "antispam-message";

	    strings[ 2] = "%prefix%";

	    strings[ 3] = "antispam-seconds";

	    strings[ 4] = "antispam-warn-seconds";

    }

}
