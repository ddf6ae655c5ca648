/*
 * Stand-in for Bukkit's BukkitScheduler (stubs/, not shipped): counts ticks, 20 a second, and runs each
 * task when its tick comes; timers repeat every period. Asynchronous tasks run on the tick thread too.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** A period of 0 or less runs the task once. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (scheduled.next > currentTick) {
                continue;
            }
            if (scheduled.period > 0) {
                scheduled.next += scheduled.period;
            } else {
                tasks.remove(scheduled);
            }
            try {
                scheduled.task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
