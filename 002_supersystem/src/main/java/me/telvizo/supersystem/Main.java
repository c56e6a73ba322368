/*
 * Plugin entry point: on enable it stores the shared static instance, sets up message files and
 * the default config, creates the chat manager, binds each command name to its executor and
 * registers event listeners. Command names, a file name and config keys come from a static table
 * decoded once at class load with the same three helpers as FlyCMD. It then resets every player
 * already online when the plugin enables: spectating is switched off, all potion effects are
 * removed and the player is shown to everyone. registerMasks rebuilds the Mask rank list from a
 * YAML file in the data folder and depends on plugin having been set by onEnable.
 */
package me.telvizo.supersystem;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Commands.BroadcastCMD;
import me.telvizo.supersystem.Commands.ClearChatCMD;
import me.telvizo.supersystem.Commands.ClearInvCMD;
import me.telvizo.supersystem.Commands.ClearMyChat;
import me.telvizo.supersystem.Commands.FixCMD;
import me.telvizo.supersystem.Commands.FlyCMD;
import me.telvizo.supersystem.Commands.FlySpeed;
import me.telvizo.supersystem.Commands.GamemodeCMD;
import me.telvizo.supersystem.Commands.GodCMD;
import me.telvizo.supersystem.Commands.HealCMD;
import me.telvizo.supersystem.Commands.InvSeeCMD;
import me.telvizo.supersystem.Commands.KillMobsCMD;
import me.telvizo.supersystem.Commands.PingCMD;
import me.telvizo.supersystem.Commands.SpeedCMD;
import me.telvizo.supersystem.Commands.TPALLCMD;
import me.telvizo.supersystem.Commands.TPHereCMD;
import me.telvizo.supersystem.Commands.TeleportCMD;
import me.telvizo.supersystem.Commands.VanishCMD;
import me.telvizo.supersystem.Commands.WalkSpeed;
import me.telvizo.supersystem.Listeners.ChatListener;
import me.telvizo.supersystem.Listeners.DamageListener;
import me.telvizo.supersystem.Listeners.FoodLevelListener;
import me.telvizo.supersystem.Listeners.JoinListener;
import me.telvizo.supersystem.Utils.ChatManager;
import me.telvizo.supersystem.Utils.Mask;
import me.telvizo.supersystem.Utils.MessagesYML;
import me.telvizo.supersystem.Utils.SpectateUtils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Slots 0 to 18 hold command names, 19 the mask file name, 20 the section key, and 21 to 24
	 * the per-entry keys read by registerMasks.
	 */
	private static String[] strings;
	public List<Integer> warns = new ArrayList<>();

	private ChatManager chat;

	/**
	 * Set in onEnable; static callers such as registerMasks dereference it, so they must run after
	 * enable.
	 */
	public static Main plugin;
	private static Main instance;

	// Decode the string table once when the class is loaded
	static {
		initStrings();
	}

	public ChatManager getChat() {
		return chat;
	}

	/**
	 * Same scheme as in FlyCMD: the key text is hashed into the secret key and the input is
	 * Base64-decoded and decrypted, while any failure prints a trace and yields null.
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
	 * The DES variant keeps only the first 8 bytes of the hash as its key.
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

	public void onEnable() {
		// Assigned first because the next line passes it to the message file setup and static
		// helpers read it later.
		this.plugin = this;
		MessagesYML.get().setup(this.plugin);
		new Messages();
		Bukkit.getPluginManager().registerEvents(this, this);
		// Merges default values into the loaded config, then writes the bundled config.yml only if
		// no file exists yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		this.chat = new ChatManager();

		// Each getCommand lookup needs the name declared in plugin.yml, otherwise it returns null.
		registerCommands();
		registerListeners();

		if (Bukkit.getOnlinePlayers().size() > 0) {
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (SpectateUtils.isSpec(all))
					SpectateUtils.disableSpec(all);
				// Effects are removed by type, one call for each active effect.
				for (PotionEffect effects : all.getActivePotionEffects()) {
					all.removePotionEffect(effects.getType());
				}
				// Shows this player to every online player, themselves included, undoing any
				// earlier hidePlayer.
				for (Player other : Bukkit.getOnlinePlayers()) other.showPlayer(all);
			}
		}
	}

	private void registerListeners() {
		final PluginManager pm = Bukkit.getPluginManager();
		// Each listener is created once here and stays registered under this plugin.
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new FoodLevelListener(), this);
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new ChatListener(), this);
	}

	/**
	 * Index i uses key character i mod key length; with a key of length 2 the characters alternate
	 * 0, 1, 0, 1.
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
	 * The slot order here decides which table entry names which command, and slots 19 to 24 are
	 * not used here.
	 */
	private void registerCommands() {
		getCommand(strings[0]).setExecutor(new GamemodeCMD());
		getCommand(strings[1]).setExecutor(new FlyCMD());
		getCommand(strings[2]).setExecutor(new HealCMD());
		getCommand(strings[3]).setExecutor(new TeleportCMD());
		getCommand(strings[4]).setExecutor(new TPHereCMD());
		getCommand(strings[5]).setExecutor(new ClearChatCMD());
		getCommand(strings[6]).setExecutor(new ClearMyChat());
		getCommand(strings[7]).setExecutor(new TPALLCMD());
		getCommand(strings[8]).setExecutor(new PingCMD());
		getCommand(strings[9]).setExecutor(new GodCMD());
		getCommand(strings[10]).setExecutor(new ClearInvCMD());
		getCommand(strings[11]).setExecutor(new InvSeeCMD());
		getCommand(strings[12]).setExecutor(new KillMobsCMD());
		getCommand(strings[13]).setExecutor(new BroadcastCMD());
		getCommand(strings[14]).setExecutor(new SpeedCMD());
		getCommand(strings[15]).setExecutor(new FlySpeed());
		getCommand(strings[16]).setExecutor(new WalkSpeed());
		getCommand(strings[17]).setExecutor(new VanishCMD());
		getCommand(strings[18]).setExecutor(new FixCMD());
	}

	private static void initStrings() {
		// 25 slots: 0 to 18 for command names and 19 to 24 for registerMasks.
		strings = new String[25];
		strings[0] = decryptDes("", "");
		strings[1] = xorDecrypt("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decrypt("", "");
		strings[4] = decrypt("", "");
		strings[5] = decrypt("", "");
		strings[6] = decryptDes("", "");
		strings[7] = xorDecrypt("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decrypt("", "");
		strings[10] = decrypt("", "");
		strings[11] = decrypt("", "");
		strings[12] = decryptDes("", "");
		strings[13] = xorDecrypt("", "");
		strings[14] = decrypt("", "");
		strings[15] = xorDecrypt("", "");
		strings[16] = decryptDes("", "");
		strings[17] = xorDecrypt("", "");
		strings[18] = xorDecrypt("", "");
		strings[19] = xorDecrypt("", "");
		strings[20] = decrypt("", "");
		strings[21] = xorDecrypt("", "");
		strings[22] = xorDecrypt("", "");
		strings[23] = xorDecrypt("", "");
		strings[24] = decryptDes("", "");
	}

	public static void registerMasks() {
		final File file = new File(plugin.getDataFolder(), strings[19]);
		final YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		final ConfigurationSection cs = config.getConfigurationSection(strings[20]);
		// The global rank list is cleared before reading, so a second call replaces the ranks
		// instead of duplicating them; if the section is missing, the list stays empty.
		Mask.getAllRanks().clear();
		if (cs != null) {
			for (String s : cs.getKeys(false)) {
				if (s != null) {
					final ConfigurationSection cs2 = cs.getConfigurationSection(s);
					// Child keys that are not sections are skipped.
					if (cs2 != null) {
						// The new Mask is not kept here; missing string keys give null and a
						// missing int gives 0, following Bukkit's getter defaults.
						new Mask(cs2.getInt(strings[21]),
								cs2.getString(strings[22]),
								cs2.getString(strings[23]),
								cs2.getString(strings[24]));
					}
				}
			}
		}
	}
}
