/*
 * Runs repeating timers on the main thread, each of which hands its work to an async task. The
 * save timer makes Votes write its pending entries every timesave seconds. Each timer handle is
 * kept in a static field.
 */
package me.ulrich.voteparty.api;

import me.ulrich.voteparty.Main;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class Task {

	public static BukkitTask task1 = null;
	public static BukkitTask task2 = null;

	public static void initializeSave() {
		Bukkit.broadcastMessage("new task");

		// The first run is after 20 ticks (one second), then every timesave × 20 ticks; for
		// example, a timesave of 300 repeats every 6000 ticks.
		task1 = Bukkit.getScheduler().runTaskTimer(Main.getMain(), new Runnable() {
			@Override
			public void run() {
				Bukkit.getScheduler().runTaskAsynchronously(Main.getMain(), new Runnable() {
					public void run() {
						Votes.saveNewVotes();
					}

				});
			}

		}, 20, Config.getInteger("Config.Tasks.timesave") * 20);
	}

	public static void initializeGlobal() {

		// Same tick arithmetic as the save timer, using the timeglobal setting.
		task2 = Bukkit.getScheduler().runTaskTimer(Main.getMain(), new Runnable() {
			@Override
			public void run() {
				Bukkit.getScheduler().runTaskAsynchronously(Main.getMain(), new Runnable() {
					public void run() {
					}

				});
			}

		}, 20, Config.getInteger("Config.Tasks.timeglobal") * 20);
	}

}
