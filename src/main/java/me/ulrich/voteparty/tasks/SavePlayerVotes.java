/*
 * Scheduled task that asks the shared VotesManager to save player votes on each run.
 */
package me.ulrich.voteparty.tasks;

import me.ulrich.voteparty.manager.VotesManager;

import org.bukkit.scheduler.BukkitRunnable;

public class SavePlayerVotes extends BukkitRunnable{

    @Override
    public void run() {
        VotesManager.getInstance().saveVotes();
    }

}
