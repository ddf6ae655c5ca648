/* Stand-in for Bukkit's BukkitTask (stubs/, not shipped): a scheduled task, its next tick and its period. */
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable task;
    final long period;
    long next;

    BukkitTask(Runnable task, long next, long period) {
        this.task = task;
        this.next = next;
        this.period = period;
    }
}
