// Stand-in for the Bukkit API's org.bukkit.Server: only the members SuperSystem calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    World getWorld(String name);
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    ConsoleCommandSender getConsoleSender();
    int broadcastMessage(String message);
    String getBukkitVersion();
    PluginCommand getPluginCommand(String name);
}
