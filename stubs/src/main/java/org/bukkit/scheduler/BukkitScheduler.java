// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: only the members SuperSystem calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
