// Stand-in for a server's scheduler (the real one is CraftBukkit's CraftScheduler): a tick clock and delayed tasks.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int nextId = 1;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    private static final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long due;
        boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long due) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    // A task with delay d runs when the clock reaches now + d (at least one tick later).
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        Task task = new Task(nextId++, plugin, runnable, tick + Math.max(1, delay));
        tasks.add(task);
        return task;
    }

    void cancelTasks(Plugin plugin) {
        for (Task task : tasks) {
            if (task.owner == plugin) {
                task.cancelled = true;
            }
        }
    }

    // One tick: the clock advances and the tasks due run, earliest first.
    void tick() {
        tick++;
        while (true) {
            Task next = null;
            for (Task task : tasks) {
                if (task.due <= tick && (next == null || task.due < next.due)) {
                    next = task;
                }
            }
            if (next == null) {
                return;
            }
            tasks.remove(next);
            if (!next.cancelled) {
                try {
                    next.runnable.run();
                } catch (Throwable e) {
                    server.error("Task #" + next.id + " for " + next.owner.getName() + " generated an exception", e);
                }
            }
        }
    }
}
