/*
 * Handles player join and quit using keys from the plugin config and the spawn location in
 * SpawnYML.cfg. On join, the player first has every player in VanishCMD.vanish hidden from them.
 * Then, if enabled, the player is teleported to spawn, has their chat cleared, has the default
 * join message hidden or replaced, and is sent the motd lines. On quit, a custom message can
 * replace the default one. Each switch is a separate boolean config key, and the strings table is
 * filled by the static block before any event arrives.
 */
package me.telvizo.supersystem.Listeners;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Commands.VanishCMD;
import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.SpawnYML;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class JoinQuitListener implements Listener {

	// Fills the string table with the decoded constants
	private static void initStrings() {
		strings[0] = "motd";
		strings[1] = "join-message";
		strings[2] = "teleport-to-spawn";
		strings[3] = "spawn";
		strings[4] = "spawn.world";
		strings[5] = "spawn.x";
		strings[6] = "spawn.y";
		strings[7] = "spawn.z";
		strings[8] = "spawn.yaw";
		strings[9] = "spawn.pitch";
		strings[10] = "clear-chat-on-join";
		strings[11] = " ";
		strings[12] = "§7Your chat was cleared.";
		strings[13] = "hide-join-message";
		strings[14] = "custom-join-message";
		strings[15] = "%prefix%";
		strings[16] = "%player%";
		strings[17] = "%displayname%";
		strings[18] = "show-motd";
		strings[19] = "%player%";
		strings[20] = "%displayname%";
		strings[21] = "%prefix%";
		strings[22] = "quit-message";
		strings[23] = "custom-quit-message";
		strings[24] = "%prefix%";
		strings[25] = "%player%";
		strings[26] = "%displayname%";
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
		// Size 27 covers indices 0 to 26 written by initStrings.
		strings = new String[26+1];
		initStrings();
	}

	/**
	 * No initializer here: one would run after the static block and replace the filled array.
	 */
	private static String[] strings;

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Read every time, but used only when custom-quit-message is true, and then it must be
		// set, since replace is called on it.
		String quitmsg = Main.plugin.getConfig().getString(strings[22]);
		if (Main.plugin.getConfig().getBoolean(strings[23])) {
			e.setQuitMessage(null);
			// Placeholders are replaced in order prefix, name, display name; "%prefix%%player%
			// left" with prefix "[S] " and name Alex becomes "[S] Alex left" before Messages.c.
			Bukkit.broadcastMessage(Messages.c(quitmsg.replace(strings[24], Messages.pr).replace(strings[25], p.getName()).replace(strings[26], p.getDisplayName())));
		}
	}


	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// An absent motd key gives getStringList an empty list, so no motd lines are sent.
		List<String> motd = Main.plugin.getConfig().getStringList(strings[0]);
		String joinmsg = Main.plugin.getConfig().getString(strings[1]);
		for (Player v : VanishCMD.vanish) {
			p.hidePlayer(v);
		}
		// With teleport enabled but no spawn section stored, the player only gets the not-found
		// message and is not moved.
		if (Main.plugin.getConfig().getBoolean(strings[2]) && SpawnYML.cfg.getConfigurationSection(strings[3]) == null) {
			p.sendMessage(Messages.pr + Messages.spawnnotfound);
		} else if (Main.plugin.getConfig().getBoolean(strings[2])) {
			// Bukkit returns null here when no loaded world has the stored name.
			World w = Bukkit.getServer().getWorld(SpawnYML.cfg.getString(strings[4]));
			final double x = SpawnYML.cfg.getDouble(strings[5]);
			final double y = SpawnYML.cfg.getDouble(strings[6]);
			final double z = SpawnYML.cfg.getDouble(strings[7]);
			final float yaw = (float)SpawnYML.cfg.getDouble(strings[8]);
			final float pitch = (float)SpawnYML.cfg.getDouble(strings[9]);
			p.teleport(new Location(w, x, y, z, yaw, pitch));
			// Repeats the same teleport 10 ticks later (half a second at the normal 20 ticks per
			// second), using the values captured above.
			new BukkitRunnable() {
				@Override
				public void run() {
					p.teleport(new Location(w, x, y, z, yaw, pitch));
				}
			}.runTaskLater(Main.plugin, 10L);
		}
		if (Main.plugin.getConfig().getBoolean(strings[10])) {
			// Runs for i from 0 through 100, so 101 blank lines are sent before the notice.
			for (int i = 0; i <= 100; i++) {
				p.sendMessage(strings[11]);
			}
			p.sendMessage(strings[12]);
		}
		if (Main.plugin.getConfig().getBoolean(strings[13])) {
			e.setJoinMessage(null);
		}
		// This check runs after hide-join-message, so with both on, the default message is still
		// removed and the custom one is broadcast; join-message must then be set.
		if (Main.plugin.getConfig().getBoolean(strings[14])) {
			e.setJoinMessage(null); //cancel it
			Bukkit.broadcastMessage(Messages.c(joinmsg.replace(strings[15], Messages.pr).replace(strings[16], p.getName()).replace(strings[17], p.getDisplayName())));
		}
		if (Main.plugin.getConfig().getBoolean(strings[18])) {
			for (String s : motd) {
				// Here the name and display name are replaced before the prefix, the reverse of
				// the join and quit broadcasts. Reassigning s changes only this copy, not the motd
				// list.
				s = s.replace(strings[19], p.getName()).replace(strings[20], p.getDisplayName()).replace(strings[21], Messages.pr);
				p.sendMessage(Messages.c(s));
			}
		}
	}

}
