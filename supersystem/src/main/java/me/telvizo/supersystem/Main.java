/*
 * Bukkit plugin entry point that wires the plugin together when the server enables it and keeps a
 * static reference to the GroupManager permissions plugin. onEnable publishes the instance in the
 * static plugin field, loads the messages file, copies default config, creates the ChatManager,
 * binds each command name to its executor, registers the event listeners, reloads masks from
 * masks.yml and resets players who are already online. The onPluginEnable and onPluginDisable
 * listeners set and clear groupManager, which getPrefix, getSuffix and getGroup read to answer
 * per-player rank queries. Command names, config keys and console text all come from the static
 * strings table, which is filled when the class loads.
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
import me.telvizo.supersystem.Commands.ChatColorCMD;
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
import me.telvizo.supersystem.Commands.MaskCMD;
import me.telvizo.supersystem.Commands.MsgCMD;
import me.telvizo.supersystem.Commands.PingCMD;
import me.telvizo.supersystem.Commands.RepairCMD;
import me.telvizo.supersystem.Commands.ReplyCMD;
import me.telvizo.supersystem.Commands.SkullCMD;
import me.telvizo.supersystem.Commands.SpawnCMD;
import me.telvizo.supersystem.Commands.SpeedCMD;
import me.telvizo.supersystem.Commands.TPALLCMD;
import me.telvizo.supersystem.Commands.TPHereCMD;
import me.telvizo.supersystem.Commands.TeleportCMD;
import me.telvizo.supersystem.Commands.TitleCMD;
import me.telvizo.supersystem.Commands.VanishCMD;
import me.telvizo.supersystem.Commands.WalkSpeed;
import me.telvizo.supersystem.Listeners.ChatListener;
import me.telvizo.supersystem.Listeners.DamageListener;
import me.telvizo.supersystem.Listeners.FoodLevelListener;
import me.telvizo.supersystem.Listeners.JoinQuitListener;
import me.telvizo.supersystem.Utils.ChatManager;
import me.telvizo.supersystem.Utils.Mask;
import me.telvizo.supersystem.Utils.MessagesYML;
import me.telvizo.supersystem.Utils.SpectateUtils;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class Main extends JavaPlugin implements Listener {

	private ChatManager chat;
	private static String[] strings;

	static {
		// The static block runs when the class loads, before any instance exists, so instance
		// field initializers such as ssprefix can already read strings safely.
		initStrings();
	}

	public List<Integer> warns = new ArrayList<>();

	/**
	 * Set only while a plugin named GroupManager is enabled and cleared when it disables;
	 * getPrefix, getSuffix and getGroup dereference it directly, so they require it to be
	 * non-null.
	 */
	public static GroupManager groupManager;

	private static Main instance;

	// Repeating-key XOR over the characters of the input
	private static String decryptXor(String input, String key) {
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyCharsPosition = 0;
        for (char inputChar : input.toCharArray()) {
            result.append((char) (inputChar ^ keyChars[keyCharsPosition++ % keyChars.length]));
        }
        return result.toString();
    }

	private static String decryptDes(String input, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes("")), 8),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static String decryptString(String input, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(md.digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Each name must be declared as a command in the plugin descriptor for getCommand to find it.
	 * Indices 44 to 55 hold other keys, which is why the last two commands use 56 and 57. The
	 * spawn and setspawn commands each get their own SpawnCMD instance.
	 */
	private void registerCommands() {
		this.getCommand(strings[18]).setExecutor(new GamemodeCMD());
		this.getCommand(strings[19]).setExecutor(new FlyCMD());
		this.getCommand(strings[20]).setExecutor(new HealCMD());
		this.getCommand(strings[21]).setExecutor(new TeleportCMD());
		this.getCommand(strings[22]).setExecutor(new TPHereCMD());
		this.getCommand(strings[23]).setExecutor(new ClearChatCMD());
		this.getCommand(strings[24]).setExecutor(new ClearMyChat());
		this.getCommand(strings[25]).setExecutor(new TPALLCMD());
		this.getCommand(strings[26]).setExecutor(new PingCMD());
		this.getCommand(strings[27]).setExecutor(new GodCMD());
		this.getCommand(strings[28]).setExecutor(new ClearInvCMD());
		this.getCommand(strings[29]).setExecutor(new InvSeeCMD());
		this.getCommand(strings[30]).setExecutor(new KillMobsCMD());
		this.getCommand(strings[31]).setExecutor(new BroadcastCMD());
		this.getCommand(strings[32]).setExecutor(new SpeedCMD());
		this.getCommand(strings[33]).setExecutor(new FlySpeed());
		this.getCommand(strings[34]).setExecutor(new WalkSpeed());
		this.getCommand(strings[35]).setExecutor(new VanishCMD());
		this.getCommand(strings[36]).setExecutor(new FixCMD());
		this.getCommand(strings[37]).setExecutor(new RepairCMD());
		this.getCommand(strings[38]).setExecutor(new MsgCMD());
		this.getCommand(strings[39]).setExecutor(new ReplyCMD());
		this.getCommand(strings[40]).setExecutor(new ChatColorCMD());
		this.getCommand(strings[41]).setExecutor(new SkullCMD());
		this.getCommand(strings[42]).setExecutor(new SpawnCMD());
		this.getCommand(strings[43]).setExecutor(new SpawnCMD());
		this.getCommand(strings[56]).setExecutor(new MaskCMD());
		this.getCommand(strings[57]).setExecutor(new TitleCMD());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPluginDisable(PluginDisableEvent event) {
		// Matches by plugin name, so only GroupManager disabling drops the cached reference; every
		// other plugin's disable leaves it alone.
		if (groupManager != null && event.getPlugin().getDescription().getName().equals(strings[55])) {
			groupManager = null;
		}
	}

	/**
	 * Resolves the player's permission handler for their current world and asks it for the prefix
	 * stored under the player's name; returns null when that world has no handler.
	 */
	public static String getPrefix(Player base) {
		AnjoPermissionsHandler handler = groupManager.getWorldsHolder().getWorldPermissions(base);
		if (handler == null) {
			return null;
		}
		return handler.getUserPrefix(base.getName());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPluginEnable(PluginEnableEvent event) {
		// Runs for every plugin enable, including this plugin's own event after onEnable returns,
		// so GroupManager is picked up whether it loads before or after this plugin. The plugin
		// field is already set here because this listener is registered only after onEnable
		// assigns it.
		PluginManager pluginManager = plugin.getServer().getPluginManager();
		Plugin GMplugin = pluginManager.getPlugin(strings[54]);
		if (GMplugin != null && GMplugin.isEnabled()) {
			groupManager = (GroupManager) GMplugin;
		}
	}

	public static String getSuffix(Player base) {
		AnjoPermissionsHandler handler = groupManager.getWorldsHolder().getWorldPermissions(base);
		if (handler == null) {
			return null;
		}
		return handler.getUserSuffix(base.getName());
	}

	/**
	 * Console prefix used for the permission-plugin report at the end of onEnable.
	 */
	String ssprefix = strings[0];
	public static Main plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		if (cmd.getName().equalsIgnoreCase(strings[44])) {
			if (!(sender instanceof Player)) {
				if (args.length == 0) {
					Messages.getUsage(sender);
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase(strings[45])) {
						// Reload order: reread config.yml, rebind and reload the messages file,
						// then disable and re-enable the plugin, which runs onEnable again and
						// rebuilds commands, listeners and masks before the confirmation is sent.
						this.reloadConfig();
						MessagesYML.get().setup(plugin);
						MessagesYML.get().reloadCustomConfig();
						Bukkit.getPluginManager().disablePlugin(this);
						Bukkit.getPluginManager().enablePlugin(this);
						sender.sendMessage(Messages.pr + Messages.reload);
					}
				} else {
					Messages.getUsage(sender);
				}
				return true;
			}
			if (args.length == 0) {
				Messages.getUsage(sender);
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase(strings[46])) {
					// Players need this permission to reload; the console branch above skips the
					// check.
					if (!sender.hasPermission(strings[47])) {
						sender.sendMessage(Messages.pr + Messages.noperm);
						return true;
					} else {
						this.reloadConfig();
						MessagesYML.get().setup(plugin);
						MessagesYML.get().reloadCustomConfig();
						Bukkit.getPluginManager().disablePlugin(this);
						Bukkit.getPluginManager().enablePlugin(this);
						sender.sendMessage(Messages.pr + Messages.reload);
						return true;
					}
				}
			} else {
				Messages.getUsage(sender);
			}
		}
		return false;
	}

	/**
	 * Same lookup as getPrefix, but returns the name of the player's group in that world.
	 */
	public static String getGroup(Player base) {
		AnjoPermissionsHandler handler = groupManager.getWorldsHolder().getWorldPermissions(base);
		if (handler == null) {
			return null;
		}
		return handler.getGroup(base.getName());
	}

	public void onEnable() {
		// Must be assigned first: the messages setup, registerMasks (through
		// Main.plugin.getDataFolder()) and onPluginEnable all read this static field.
		plugin = this;
		MessagesYML.get().setup(plugin);
		new Messages();
		Bukkit.getPluginManager().registerEvents(this, this);
		// copyDefaults merges default keys into the loaded config, and saveDefaultConfig writes
		// config.yml only if it does not exist yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		this.chat = new ChatManager();
		registerCommands();
		registerListeners();
		registerMasks();
		// Online players exist at enable time only when the plugin is enabled on a running server,
		// such as by the reload command. Each one is taken out of spectate mode, stripped of all
		// potion effects and shown to itself.
		if (Bukkit.getOnlinePlayers().size() > 0) {
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (SpectateUtils.isSpec(all)) {
					SpectateUtils.disableSpec(all);
				}
				for (PotionEffect effects : all.getActivePotionEffects()) {
					all.removePotionEffect(effects.getType());
				}
				all.showPlayer(all);
			}
		}
		Messages.sendConsole(strings[1]);
		Messages.sendConsole(strings[2]);
		Messages.sendConsole(Messages.pr + strings[3]);
		Messages.sendConsole(Messages.pr + strings[4]);
		Messages.sendConsole(Messages.pr + strings[5] + plugin.getDescription().getVersion());
		Messages.sendConsole(strings[6]);
		Messages.sendConsole(strings[7]);
		Plugin GMplugin = Bukkit.getPluginManager().getPlugin(strings[8]);
		Plugin PexPlugin = Bukkit.getPluginManager().getPlugin(strings[9]);
		// A permission plugin counts as absent only if it is neither enabled nor installed. For
		// example, with only PermissionsEx installed the first test fails because PexPlugin is
		// non-null, the second passes because GroupManager is missing, and the console reports
		// that PermissionsEx was found.
		if (!Bukkit.getPluginManager().isPluginEnabled(strings[10]) && PexPlugin == null
				&& !Bukkit.getPluginManager().isPluginEnabled(strings[11]) && GMplugin == null) {
			Bukkit.getConsoleSender().sendMessage(ssprefix + strings[12]);
		} else if (!Bukkit.getPluginManager().isPluginEnabled(strings[13]) && GMplugin == null) {
			Bukkit.getConsoleSender().sendMessage(ssprefix + strings[14]);
		} else if (!Bukkit.getPluginManager().isPluginEnabled(strings[15]) && PexPlugin == null) {
			Bukkit.getConsoleSender().sendMessage(ssprefix + strings[16]);
		} else {
			Bukkit.getConsoleSender().sendMessage(ssprefix + strings[17]);
		}
	}

	public ChatManager getChat() {
		return this.chat;
	}

	/**
	 * Rebuilds the mask registry from the Masks section of masks.yml each time it is called.
	 * Clearing it first keeps repeated calls, such as after a reload, from adding duplicates. If
	 * the file or section is missing, the registry stays empty.
	 */
	public static void registerMasks() {
		File file = new File(Main.plugin.getDataFolder(), strings[48]);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		ConfigurationSection cs = config.getConfigurationSection(strings[49]);
		Mask.getAllRanks().clear();
		if (cs != null) {
			// Only direct children are read; any child that is not itself a section is skipped.
			// Within an entry, a missing id reads as 0 and a missing text key as null, following
			// Bukkit's defaults.
			for (String id : cs.getKeys(false)) {
				if (id == null)
					continue;
				ConfigurationSection cs1 = cs.getConfigurationSection(id);
				if (cs1 == null)
					continue;
				new Mask(cs1.getInt(strings[50]), cs1.getString(strings[51]), cs1.getString(strings[52]),
						cs1.getString(strings[53]));
			}
		}
	}

	/**
	 * The array length, 58, must cover the highest index used, 57. Several entries repeat the same
	 * plugin or command name under different indices, so renaming one means changing every index
	 * that uses it.
	 */
	private static void initStrings() {
		strings = new String[58];
		strings[0] = "§8[§6SuperSystem§8] §7";
		strings[1] = "&8&m------------------------------";
		strings[2] = "&6&lSuperSystem";
		strings[3] = "&7Made by &eTelvizo";
		strings[4] = "&aThe plugin is enabled.";
		strings[5] = "&7Version: &e";
		strings[6] = "&8&m------------------------------";
		strings[7] = "";
		strings[8] = "GroupManager";
		strings[9] = "PermissionsEx";
		strings[10] = "PermissionsEx";
		strings[11] = "GroupManager";
		strings[12] = "No permission plugin found: prefixes, suffixes and groups are off.";
		strings[13] = "GroupManager";
		strings[14] = "PermissionsEx found.";
		strings[15] = "PermissionsEx";
		strings[16] = "GroupManager found.";
		strings[17] = "GroupManager and PermissionsEx found.";
		strings[18] = "gamemode";
		strings[19] = "fly";
		strings[20] = "heal";
		strings[21] = "tp";
		strings[22] = "tphere";
		strings[23] = "clearchat";
		strings[24] = "clearmychat";
		strings[25] = "tpall";
		strings[26] = "ping";
		strings[27] = "god";
		strings[28] = "clearinventory";
		strings[29] = "invsee";
		strings[30] = "killmobs";
		strings[31] = "broadcast";
		strings[32] = "speed";
		strings[33] = "flyspeed";
		strings[34] = "walkspeed";
		strings[35] = "vanish";
		strings[36] = "fix";
		strings[37] = "repair";
		strings[38] = "msg";
		strings[39] = "reply";
		strings[40] = "chatcolor";
		strings[41] = "skull";
		strings[42] = "spawn";
		strings[43] = "setspawn";
		strings[44] = "supersystem";
		strings[45] = "reload";
		strings[46] = "reload";
		strings[47] = "supersystem.reload";
		strings[48] = "masks.yml";
		strings[49] = "Masks";
		strings[50] = "id";
		strings[51] = "name";
		strings[52] = "displayname";
		strings[53] = "prefix";
		strings[54] = "GroupManager";
		strings[55] = "GroupManager";
		strings[56] = "mask";
		strings[57] = "title";
	}

	private void registerListeners() {
		PluginManager pm = Bukkit.getPluginManager();
		// This call repeats the registration done in onEnable, so the plugin is registered as a
		// listener twice.
		pm.registerEvents(this, this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new FoodLevelListener(), this);
		pm.registerEvents(new JoinQuitListener(), this);
		pm.registerEvents(new ChatListener(), this);
	}

}
