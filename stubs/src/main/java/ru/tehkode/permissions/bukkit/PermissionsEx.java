// Stand-in for the PermissionsEx plug-in's ru.tehkode.permissions.bukkit.PermissionsEx: keeps its users in plugins/PermissionsEx/users.yml.
package ru.tehkode.permissions.bukkit;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
    private static PermissionManager manager;

    @Override
    public void onEnable() {
        File file = new File(getDataFolder(), "users.yml");
        if (!file.exists()) {
            YamlConfiguration empty = new YamlConfiguration();
            empty.createSection("users");
            try {
                empty.save(file);
            } catch (IOException e) {
                System.err.println("Could not write " + file + ": " + e);
            }
        }
        manager = new PermissionManager(YamlConfiguration.loadConfiguration(file));
    }

    public static PermissionManager getPermissionManager() {
        return manager;
    }

    public static PermissionUser getUser(Player player) {
        return manager.getUser(player.getName());
    }
}
