/*
 * Toggles whether the calling player is hidden from the other online players. The shared static
 * vanish list records who is hidden, and each change updates both the list and every online
 * player's view through hidePlayer or showPlayer. With no argument the command flips the current
 * state; the on and off arguments set it explicitly and only send a notice when the state already
 * matches.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.ArrayList;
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

public class VanishCMD implements CommandExecutor {
	
	
	/**
	 * Static, so it is shared by all instances; holds the players this command has hidden, each at
	 * most once because adds happen only when the player is absent.
	 */
	public static ArrayList<Player> vanish = new ArrayList<>();
	
	private static String[] strings;

	static {
		initStrings();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Messages.sendConsole(Messages.pr + Messages.console);
			return true;
			}
		Player p = (Player)sender;
		// The command name is checked here; any other name falls through and still returns true.
		if (cmd.getName().equalsIgnoreCase(strings[0])){
			if(p.hasPermission(strings[1])) {
				// No argument toggles: a player absent from the list gets hidden, a present one
				// gets shown.
				if (args.length == 0 ) {
				       if(!this.vanish.contains(p)) {
				    	// Only players online at this moment are told to hide p, and the loop
				    	// includes p itself.
				    	for (Player all : Bukkit.getOnlinePlayers()){
				    		
				    	    all.hidePlayer(p);
				    	}
					    vanish.add(p);
				        p.sendMessage(Messages.pr + Messages.vanishenabled);
				        
				        } else
				       if (this.vanish.contains(p)) {
				    	for (Player all : Bukkit.getOnlinePlayers()){
					    	    all.showPlayer(p);
						    }
					    	vanish.remove(p);
					        p.sendMessage(Messages.pr + Messages.vanishdisabled);
				        }
				        } else
				 if (args.length == 1) {
				   if (args[0].equalsIgnoreCase(strings[2])) {
				   	   if(this.vanish.contains(p)) {
				   		   p.sendMessage(Messages.pr + Messages.alreadyenabled);
				   	   } else
				     if (!this.vanish.contains(p)) {
				    	 for (Player all : Bukkit.getOnlinePlayers()){
					    		
					    	    all.hidePlayer(p);
					    	}
						    vanish.add(p);
					        p.sendMessage(Messages.pr + Messages.vanishenabled);
				        } 
				       
				        } else if (args[0].equalsIgnoreCase(strings[3])) {
					        if (!this.vanish.contains(p)) {
					        	 p.sendMessage(Messages.pr + Messages.alreadydisabled);
					        } else if(this.vanish.contains(p)) {
					        	for (Player all : Bukkit.getOnlinePlayers()){
						    		
						    	    all.showPlayer(p);
						    	}
						    	vanish.remove(p);
						        p.sendMessage(Messages.pr + Messages.vanishdisabled);
					        }
				        } else {
				        	p.sendMessage(Messages.pr + Messages.vanishuse);
				        }
				        } else {
				        	p.sendMessage(Messages.pr + Messages.vanishuse);
				        }
			} else {
				p.sendMessage(Messages.pr + Messages.noperm);
			}
		}
		// Always true, so Bukkit never adds its own usage text; all feedback comes from Messages.
		return true;
	}

	// Decodes the command name, permission and argument strings
	private static void initStrings()
	{
		// Index 0 is the command name, 1 the permission node, and 2 and 3 the explicit on and off
		// arguments.
		strings = new String[4];
		strings[0] = "vanish";
		strings[1] = "supersystem.vanish";
		strings[2] = "on";
		strings[3] = "off";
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
