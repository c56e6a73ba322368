// Stand-in for the GroupManager plug-in's org.anjocaido.groupmanager.GroupManager: keeps its users in plugins/GroupManager/users.yml.
package org.anjocaido.groupmanager;

import java.io.File;
import java.io.IOException;

import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
    private WorldsHolder worldsHolder;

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
        worldsHolder = new WorldsHolder(new AnjoPermissionsHandler(YamlConfiguration.loadConfiguration(file)));
    }

    public WorldsHolder getWorldsHolder() {
        return worldsHolder;
    }
}
