/*
 * Handles the walk-speed command: a player sends one argument, "1" to "10" sets walk speed to a
 * tenth of that number and "reset" sets it to 0.2f, with a message for each change. The strings
 * table is filled by the static block when the class loads, before any command can run. Senders
 * that are not players get the console message, and players lacking either permission get the
 * no-permission message. The return value is true only when the single argument matched one of the
 * known values.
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

	// Fills the string table with the decoded constants
	private static void initStrings() {
		strings[0] = "supersystem.speed";
		strings[1] = "supersystem.walkspeed";
		strings[2] = "1";
		strings[3] = "%speed%";
		strings[4] = "2";
		strings[5] = "%speed%";
		strings[6] = "3";
		strings[7] = "%speed%";
		strings[8] = "4";
		strings[9] = "%speed%";
		strings[10] = "5";
		strings[11] = "%speed%";
		strings[12] = "6";
		strings[13] = "%speed%";
		strings[14] = "7";
		strings[15] = "%speed%";
		strings[16] = "8";
		strings[17] = "%speed%";
		strings[18] = "9";
		strings[19] = "%speed%";
		strings[20] = "10";
		strings[21] = "%speed%";
		strings[22] = "reset";
	}

	// XORs each character of the message with the repeating key
	private static String xorDecode(String message, String key) {
		char[] keys = key.toCharArray();
		char[] mesg = message.toCharArray();

		int ml = mesg.length;
		int kl = keys.length;
		char[] newmsg = new char[ml];

		for (int i = 0; i < ml; i++) {
			newmsg[i] = (char) (mesg[i] ^ keys[i % kl]);
		}

		return new String(newmsg);
	}

	private static String cipherDecode(String message, String key) {
		try {
			SecretKeySpec aesKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, aesKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(""))), "");
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	private static String desDecode(String message, String key) {
		try {
			SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, aesKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// Size 23 holds indices 0 to 22, the highest index initStrings writes; adding a case means
		// growing this count with it.
		strings = new String[22+1];
		initStrings();
	}

	/**
	 * Static parts run in textual order, so an initializer added to this declaration would run
	 * after the static block and replace the filled array.
	 */
	private static String[] strings;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (!(sender instanceof Player)) {
			Messages.sendConsole(Messages.console);
			return true;
		}
		Player p = (Player)sender;
		// Both permissions are required; missing either one sends the no-permission message.
		if (!p.hasPermission(strings[0]) || !p.hasPermission(strings[1])) {
			p.sendMessage(Messages.pr + Messages.noperm);
			return true;
		}
		if (args.length == 0) {
			// Zero or more than one argument sends the usage message and falls through to return
			// false below.
			p.sendMessage(Messages.pr + Messages.wsuse);
		}
		else if (args.length > 1) {
			p.sendMessage(Messages.pr + Messages.wsuse);
		}
		else {
			// Stays null when no branch matches; the values are distinct, so at most one branch
			// sets it. For example, "7" matches strings[14], sets speed 0.7f and puts "7" in place
			// of %speed%.
			String amount = null;
			if (args[0].equals(strings[2])) {
				amount = args[0];
				p.setWalkSpeed(0.1f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[3], amount));
			}
			if (args[0].equals(strings[4])) {
				amount = args[0];
				p.setWalkSpeed(0.2f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[5], amount));
			}
			if (args[0].equals(strings[6])) {
				amount = args[0];
				p.setWalkSpeed(0.3f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[7], amount));
			}
			if (args[0].equals(strings[8])) {
				amount = args[0];
				p.setWalkSpeed(0.4f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[9], amount));
			}
			if (args[0].equals(strings[10])) {
				amount = args[0];
				p.setWalkSpeed(0.5f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[11], amount));
			}
			if (args[0].equals(strings[12])) {
				amount = args[0];
				p.setWalkSpeed(0.6f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[13], amount));
			}
			if (args[0].equals(strings[14])) {
				amount = args[0];
				p.setWalkSpeed(0.7f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[15], amount));
			}
			if (args[0].equals(strings[16])) {
				amount = args[0];
				p.setWalkSpeed(0.8f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[17], amount));
			}
			if (args[0].equals(strings[18])) {
				amount = args[0];
				p.setWalkSpeed(0.9f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[19], amount));
			}
			if (args[0].equals(strings[20])) {
				amount = args[0];
				p.setWalkSpeed(1.0f);
				p.sendMessage(Messages.pr + Messages.wsch.replace(strings[21], amount));
			}
			if (args[0].equals(strings[22])) {
				amount = args[0];
				// Reset uses 0.2f, the same value argument "2" sets, but sends the reset message
				// instead of the speed message.
				p.setWalkSpeed(0.2f);
				p.sendMessage(Messages.pr + Messages.reset);
			}
			// False for an unrecognized argument such as "11" or "fast", after nothing was changed
			// or sent.
			return amount != null;
		}

		return false;
	}
}
