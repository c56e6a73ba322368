/*
 * Sets the calling player's walk speed from a single command argument. onCommand turns away
 * console senders, requires two permissions, then compares the argument against a string table
 * that the static block fills once when the class loads; each matching entry picks a fixed speed
 * from 0.1 to 1.0, or a reset to 0.2, and sends a confirmation. The table entries come from three
 * private helpers that either decrypt Base64 text with a digest-derived key or XOR it with a
 * repeating key.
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

public class WalkSpeed implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Messages.sendConsole(Messages.console);
			return true;
			}

		
		
		
		Player p = (Player)sender;
		// Both permissions are required; a player holding only one of them is refused.
		if ((!p.hasPermission(strings[0])) || (!p.hasPermission(strings[1]))) {
			p.sendMessage(Messages.pr + Messages.noperm);
			return true;
			}
	
	   // Returning false here and below makes Bukkit also show the command's registered usage text
	   // after the plugin's own message.
	   if (args.length == 0) {
		        p.sendMessage(Messages.pr + Messages.wsuse);
		        return false;}
	  
		if (args.length > 1) {
			p.sendMessage(Messages.pr + Messages.wsuse);
			return false;}
		  // amount stays null unless some branch matches, and that decides the return value.
		  String amount = null;
		
		// These are separate ifs, not else-if, so every branch whose string equals the argument
		// runs and the last one sets the final speed. Even indexes 2 to 20 map to speeds 0.1 to
		// 1.0 in steps of 0.1, and the next odd index is the placeholder in Messages.wsch that is
		// replaced with the argument; a match on strings[6], for example, gives 0.3F.
		if (args[0].equals(strings[2])) {
			amount = args[0];
			p.setWalkSpeed(0.1F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[3], amount));
			 
		}
		if (args[0].equals(strings[4])) {
			amount = args[0];
			p.setWalkSpeed(0.2F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[5], amount));
		}
		if (args[0].equals(strings[6])) {
			amount = args[0];
			p.setWalkSpeed(0.3F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[7], amount));
		}
		
		if (args[0].equals(strings[8])) {
			amount = args[0];
			p.setWalkSpeed(0.4F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[9], amount));
		}
		if (args[0].equals(strings[10])) {
			amount = args[0];
			p.setWalkSpeed(0.5F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[11], amount));
		}
		if (args[0].equals(strings[12])) {
			amount = args[0];
			p.setWalkSpeed(0.6F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[13], amount));
		}
		if (args[0].equals(strings[14])) {
			amount = args[0];
			p.setWalkSpeed(0.7F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[15], amount));
		}
		if (args[0].equals(strings[16])) {
			amount = args[0];
			p.setWalkSpeed(0.8F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[17], amount));
		}
		if (args[0].equals(strings[18])) {
			amount = args[0];
			p.setWalkSpeed(0.9F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[19], amount));
		}
		if (args[0].equals(strings[20])) {
			amount = args[0];
			p.setWalkSpeed(1F);
			p.sendMessage(Messages.pr + Messages.wsch.replace(strings[21], amount));
	}
		// This entry restores the speed to 0.2F and sends Messages.reset instead of the speed
		// message.
		if (args[0].equals(strings[22])) {
			amount = args[0];
			p.setWalkSpeed(0.2F);
			p.sendMessage(Messages.pr + Messages.reset);
		}

		
		// With no match, amount is still null, so false is returned and Bukkit reports the usage.
		return amount != null; }
	
	/**
	 * Filled once by the static block when the class loads, before any onCommand call; a slot
	 * whose decode throws holds null.
	 */
	private static String[] strings;
	  
	static {
		initStrings();
	}
	  


// Decodes the permission, argument and placeholder strings
private static void initStrings()
{
	strings = new String[23];
	strings[0] = decryptDes("", "");
	strings[1] = decryptDes("", "");
	strings[2] = decryptBlock("", "");
	strings[3] = decryptDes("", "");
	strings[4] = decryptDes("", "");
	strings[5] = xorDecode("", "");
	strings[6] = decryptDes("", "");
	strings[7] = xorDecode("", "");
	strings[8] = decryptDes("", "");
	strings[9] = decryptBlock("", "");
	strings[10] = decryptDes("", "");
	strings[11] = decryptDes("", "");
	strings[12] = decryptDes("", "");
	strings[13] = decryptDes("", "");
	strings[14] = xorDecode("", "");
	strings[15] = xorDecode("", "");
	strings[16] = decryptDes("", "");
	strings[17] = decryptBlock("", "");
	strings[18] = xorDecode("", "");
	strings[19] = xorDecode("", "");
	strings[20] = xorDecode("", "");
	strings[21] = decryptDes("", "");
	strings[22] = decryptDes("", "");
}
  
/**
 * Base64-decodes the text and decrypts it with a key made from the digest of the key string; mode
 * 2 is Cipher.DECRYPT_MODE. Any exception is printed and turned into a null result.
 */
private static String decryptBlock(String text, String key)
{
	try
	{
	  SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
	  Cipher cipher = Cipher.getInstance("");
	  cipher.init(2, keySpec);
	  byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(text.getBytes("")));
	  return new String(decrypted, "");
	}
	catch (Exception exception) {
	exception.printStackTrace();
	return null;
	}
}
  
  private static String decryptDes(String text, String key)
  {
    try
    { SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(2, spec);
      byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(text.getBytes("")));
      return new String(decrypted, "");
    }
    catch (Exception exception)
    { exception.printStackTrace(); }
    return null;
  }
  
  /**
   * XORs each char with the key char at the same position modulo the key length, so a 3-char key
   * reuses its first char for the fourth text char.
   */
  private static String xorDecode(String text, String key)
  { StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int j = 0;
    

    for (char c : text.toCharArray())
    {
      c = (char)(c ^ keyChars[(j++ % keyChars.length)]);
      builder.append(c);
    }
    return builder.toString();
  }
}
