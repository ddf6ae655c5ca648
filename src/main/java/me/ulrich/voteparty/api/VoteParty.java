/*
 * Tracks the server-wide vote count, kept in Main.votes, against the Config.Party.tostart
 * threshold. Every addVote or setVotes call checks the threshold. Once it is reached, startParty
 * broadcasts the start messages, sets the count back to zero, and after delaystart seconds runs
 * the configured party commands as the console.
 */
package me.ulrich.voteparty.api;

import java.util.Iterator;

import me.ulrich.voteparty.Main;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class VoteParty {

	public void addVote(int number) {
		Main.getMain().votes = Main.getMain().getVotes() + number;
		checkIsParty();
	}

	public void checkIsParty() {
		// Uses >= so that a count set past the threshold also starts a party; with a tostart of
		// 50, a count of 49 plus 1 gives 50 and triggers it.
		if (Main.getMain().getVotes() >= getVotesToStart()) {
			startParty();
		}
	}

	/**
	 * Threshold minus the current count, for example 50 − 30 = 20; it returns 0 if the lookup
	 * throws.
	 */
	public int missingVotes() {
		try {
			return getVotesToStart() - Main.getMain().getVotes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setVotes(int num) {
		Main.getMain().votes = num;
		checkIsParty();

	}

	public void startParty() {
		try {
			Iterator<String> msg = Config.getTextList("Messages.Party.start").iterator();

			if (msg.hasNext()) {

				while (msg.hasNext()) {

					String Msg = msg.next();
					Msg = Msg.replace("%votes_current%", Main.getMain().getVotes() + "");
					Msg = Msg.replace("%votes_needed%", getVotesToStart().toString());
					try {

						// If the delay setting can't be read, the placeholder stays in the message
						// and broadcasting continues.
						Msg = Msg.replace("%sec_start%", Config.getInteger("Config.Party.delaystart") + "");

					} catch (Exception ignored) {

					}
					Bukkit.broadcastMessage(Config.getColor(Msg));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The reset comes before the delayed commands, so votes cast during the delay count toward
		// the next party.
		resetVotes();

		// Runs once after delaystart × 20 ticks; for example, 10 seconds gives 200 ticks.
		new BukkitRunnable() {
			public void run() {
				try {
					Iterator<String> cmd = Config.getTextList("Config.Party.commands").iterator();
					if (cmd.hasNext()) {
						while (cmd.hasNext()) {
							String command = cmd.next();
							// A leading slash is removed before the command is dispatched as console.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceFirst("^/", ""));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.runTaskLater(Main.getMain(), Config.getInteger("Config.Party.delaystart") * 20);
	}

	private void resetVotes() {
		Main.getMain().votes = 0;
	}

	public Integer getVotesToStart() {
		try {
			// On any failure this returns 0 instead.
			return Config.getInteger("Config.Party.tostart");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
