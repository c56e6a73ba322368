/*
 * Handles a command that switches god mode on or off, either for the player who sends it or for a
 * named online player, and sends messages to both the target and the issuer. Console senders and
 * players take separate branches. Enabling god mode also heals the target through PlayerUtils. The
 * permission nodes and message placeholders come from a static table that is filled once by the
 * two decoding helpers at the bottom.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.GodUtils;
import me.telvizo.supersystem.Utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GodCMD implements CommandExecutor {
	// Encoded strings, decoded once when the class is loaded
	private static String[] strings;

	static {
		strings = new String[6];
		strings[0] = decryptDes("", "");
		strings[1] = decryptXor("", "");
		strings[2] = decryptXor("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptXor("", "");
		strings[5] = decryptDes("", "");
	}
	
	/**
	 * Every path returns true, so Bukkit never shows the command's registered usage text. Wrong
	 * argument counts are answered with Messages.goduse instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		if(!(sender instanceof Player)) {
			// A console sender with two or more arguments gets no reply at all.
			if(args.length == 0){
				Messages.sendConsole(Messages.pr + Messages.console);
			}else if(args.length==1){
				Player t = Bukkit.getPlayer(args[0]);
				if(t == null){
					Messages.sendConsole(Messages.pr + Messages.notonline);
					return true;
				}
				if(GodUtils.isGod(t)){
					t.sendMessage(Messages.pr + Messages.godoff);
					Messages.sendConsole(Messages.pr + Messages.godoffo.replace(strings[0],t.getName()));
					GodUtils.disableGodMode(t);
				}else{
					t.sendMessage(Messages.pr + Messages.godon);
					Messages.sendConsole(Messages.pr + Messages.godono.replace(strings[1],t.getName()));
					PlayerUtils.heal(t);
					GodUtils.enableGodMode(t);
				}
			}
			return true;
		}
		Player p = (Player) sender;
		// This check runs before the argument count is looked at. Acting on another player
		// therefore needs both strings[2] and strings[3].
		if(!p.hasPermission(strings[2]))
		{
			p.sendMessage(Messages.pr + Messages.noperm);
			return true;
		}
		if(args.length == 0)
		{
			if(GodUtils.isGod(p)){
				p.sendMessage(Messages.pr + Messages.godoff);
				GodUtils.disableGodMode(p);
			}else{
				p.sendMessage(Messages.pr + Messages.godon);
				GodUtils.enableGodMode(p);
				PlayerUtils.heal(p);
			}
		}else if(args.length==1){
			// The lookup runs before the second permission check, but its result is only used once
			// that check passes.
			Player t = Bukkit.getPlayer(args[0]);
			if(!p.hasPermission(strings[3]))
			{
				p.sendMessage(Messages.pr + Messages.noperm);
				return true;
			}
			if(t == null){
				p.sendMessage(Messages.pr + Messages.notonline);
				return true;
			}
			if(GodUtils.isGod(t)){
				t.sendMessage(Messages.pr + Messages.godoff);
				p.sendMessage(Messages.pr + Messages.godoffo.replace(strings[4],t.getName()));
				GodUtils.disableGodMode(t);
			}else{
				t.sendMessage(Messages.pr + Messages.godon);
				p.sendMessage(Messages.pr + Messages.godono.replace(strings[5],t.getName()));
				PlayerUtils.heal(t);
				GodUtils.enableGodMode(t);
			}
		}else{
			p.sendMessage(Messages.pr + Messages.goduse);
		}
		return true;
	}
	/**
	 * Hashes the key and keeps the digest's first bytes as a DES key. It then Base64-decodes the
	 * input and decrypts it. Any exception is printed, and null is returned.
	 */
	private static String decryptDes(String encryptPass, String decryptKey) {
		String decryptedValue = null;
		try {
			SecretKeySpec _secretKey;
			Cipher _cipher;
			final MessageDigest md = MessageDigest.getInstance("");
			final byte[] digestOfPassword = md.digest(decryptKey.getBytes(""));
			// 24 - 16 = 8 bytes, which is the key length DES takes.
			final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24 - 16);

			_secretKey = new SecretKeySpec(keyBytes, "DES");
			_cipher = Cipher.getInstance("DES");
			_cipher.init(Cipher.DECRYPT_MODE, _secretKey);

			final byte[] encryptedText = Base64.getDecoder().decode(encryptPass.getBytes(""));
			decryptedValue = new String(_cipher.doFinal(encryptedText), "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedValue;
	}
	/**
	 * XORs each character with the key, cycling through the key. With a 3-character key, the fifth
	 * character (j = 4) uses key[1].
	 */
	private static String decryptXor(String str, String encryptKey) {
		StringBuilder decryptedStr = new StringBuilder();
		char[] key = encryptKey.toCharArray();
		int j = 0;
		for (char c : str.toCharArray()) {
			decryptedStr.append((char) (c ^ key[j % key.length]));
			j++;
		}
		return decryptedStr.toString();
	}
}
