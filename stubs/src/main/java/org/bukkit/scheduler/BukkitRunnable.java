// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitRunnable: only the members SuperSystem calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }

    public synchronized void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
