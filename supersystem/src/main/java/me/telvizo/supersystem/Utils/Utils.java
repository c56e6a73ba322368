/*
 * Looks up a player's rank, chat prefix and chat suffix from whichever permissions plugin is
 * running. Each public lookup first fetches the GroupManager plugin by name. If it is loaded and
 * enabled, the lookup stores it in the shared static Main.groupManager and delegates to Main's
 * helpers. Otherwise it uses PermissionsEx if that plugin is enabled, and failing both it returns
 * a fixed fallback from the string table. The static initializer fills that table before any
 * lookup runs, so the indexes each method reads must stay in step with initStrings.
 */
package me.telvizo.supersystem.Utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Utils {
    // Strings decoded once at class load, used as plugin names and fallback values
    private static String[] decodedStrings;

    static{
        // The table must be filled before any getter reads it, and running this in the static
        // block guarantees that on first use of the class.
        initStrings();
    }

    public static String getPexRank(Player p)
    {
        // The current world is passed on because PermissionsEx parent groups are resolved per
        // world, so the same player can get different ranks in different worlds.
        String world = p.getWorld().getName();
        return getPrimaryGroup(world, p.getName());
    }

    private static void initStrings()
    {
        // There are three slots per lookup: 0 to 2 for getRank, 3 to 5 for getPrefix and 6 to 8
        // for getSuffix, each in the order GroupManager name, PermissionsEx name, fallback value.
        decodedStrings = new String[9];
        decodedStrings[0] = "GroupManager";
        decodedStrings[1] = "PermissionsEx";
        decodedStrings[2] = "default";
        decodedStrings[3] = "GroupManager";
        decodedStrings[4] = "PermissionsEx";
        decodedStrings[5] = "";
        decodedStrings[6] = "GroupManager";
        decodedStrings[7] = "PermissionsEx";
        decodedStrings[8] = "";
    }

    public static String getSuffix(Player p)
    {
        PluginManager pluginManager = Main.plugin.getServer().getPluginManager();
        Plugin GMplugin = pluginManager.getPlugin(decodedStrings[6]);

        // GroupManager takes precedence, so when both plugins are enabled PermissionsEx is never
        // consulted.
        if ((GMplugin != null) && (GMplugin.isEnabled())) {
            // The shared field is overwritten on every call so that Main's helpers work on the
            // plugin instance found just now.
            Main.groupManager = (GroupManager) GMplugin;
            // Colour codes are translated for chat, so "&cVIP" becomes "§cVIP".
            return Main.getSuffix(p).replace('&', '§');
        } else if (Bukkit.getPluginManager().isPluginEnabled(decodedStrings[7])) {
            return PermissionsEx.getUser(p).getSuffix().replace('&', '§');
        } else
            return decodedStrings[8];
    }

    private static String decryptDes(String obj,String key)
    {
        try
        {
            //Generate the key
            SecretKeySpec key_generated = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")),8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            //Enable Decrypt mode
            cipher.init(Cipher.DECRYPT_MODE, key_generated);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes("UTF-8"))), "UTF-8");
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    // XORs each character with the key, repeating the key as needed
    private static String xorDecode(String obj,String key)
    {
        StringBuilder builder = new StringBuilder();
        char[] keyList  = key.toCharArray();
        int access = 0;
        for (char tmp : obj.toCharArray())
        {
            builder.append((char)(tmp ^ keyList[access%keyList.length]));
            access++;
        }
        return builder.toString();
    }

    public static String getRank(Player p)
    {
        PluginManager pluginManager = Main.plugin.getServer().getPluginManager();
        Plugin GMplugin = pluginManager.getPlugin(decodedStrings[0]);

        // The null check also covers servers where GroupManager is not installed at all, so the
        // cast below only runs on a real, enabled instance.
        if ((GMplugin != null) && (GMplugin.isEnabled())) {
            Main.groupManager = (GroupManager) GMplugin;
            return Main.getGroup(p);
        } else if (Bukkit.getPluginManager().isPluginEnabled(decodedStrings[1])) {
            // This can return null when PermissionsEx knows no groups for the player in their
            // world, and that null is passed straight back to the caller.
            return Utils.getPexRank(p);
        } else
            return decodedStrings[2];
    }

    public static String getPrimaryGroup(String world, String player_name) {
        // The player is looked up by name, not by Player object, so callers pass the name string.
        PermissionUser user = PermissionsEx.getPermissionManager().getUser(player_name);
        if(user == null)
        {
            return null;
        }
        // An empty parent list is treated like an unknown user, and both cases yield null.
        if (user.getParentIdentifiers(world).size() > 0)
        {
            // Only the first parent group counts, so parents [admin, mod] give "admin".
            return user.getParentIdentifiers(world).get(0);
        }
        else{
            return null;
        }
    }

    private static String decryptBlowfish(String obj, String key)
    {
        try{
            //Generate the key
            SecretKeySpec key_generated = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            //Enable Decrypt mode
            cipher.init(Cipher.DECRYPT_MODE, key_generated);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes("UTF-8"))), "UTF-8");
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getPrefix(Player p)
    {
        PluginManager pluginManager = Main.plugin.getServer().getPluginManager();
        Plugin GMplugin = pluginManager.getPlugin(decodedStrings[3]);

        if ((GMplugin != null) && (GMplugin.isEnabled())) {
            Main.groupManager = (GroupManager) GMplugin;
            // The prefix follows the same order as getRank, but it reads table slots 3 and 4
            // rather than 0 and 1.
            return Main.getPrefix(p).replace('&', '§');
        } else if (Bukkit.getPluginManager().isPluginEnabled(decodedStrings[4])) {
            return PermissionsEx.getUser(p).getPrefix().replace('&', '§');
        } else
            return decodedStrings[5];
    }
}
