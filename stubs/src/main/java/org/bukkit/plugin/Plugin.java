// Stand-in for the Bukkit API's org.bukkit.plugin.Plugin: only the members SuperSystem calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
    PluginDescriptionFile getDescription();
    File getDataFolder();
    boolean isEnabled();
    String getName();
    Server getServer();
    FileConfiguration getConfig();
    InputStream getResource(String path);
    void saveResource(String path, boolean replace);
    void onEnable();
    void onDisable();
}
