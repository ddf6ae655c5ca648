/*
 * Handles single votes and holds the static per-player vote stores. A Votes object wraps one
 * Votifier Vote, and newVote looks up the online player by username. It then credits that player:
 * their total goes up by one in playerVotes and is copied into newVotes, reward commands run, and
 * player and broadcast messages are sent. Only after that is one added to the party count. At
 * enable, playerVotes is filled from the votes file's Players section. newVotes holds the totals
 * changed since the last save, which saveNewVotes writes to that file before emptying the map.
 */
package me.ulrich.voteparty.api;

import com.vexsoftware.votifier.model.Vote;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import me.ulrich.voteparty.Main;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Votes {

	public Vote vote;
	/**
	 * The full total for each player, keyed by player name and shared by all instances.
	 */
	public static HashMap<String, Integer> playerVotes = new HashMap<String, Integer>();
	/**
	 * Holds new totals rather than increments, so repeated votes before a save just overwrite the
	 * entry with the latest value.
	 */
	public static HashMap<String, Integer> newVotes = new HashMap<String, Integer>();

	public Votes(Vote vote) {
		this.vote = vote;
	}

	public void newVote() {
		try {
			// Bukkit.getPlayer gives null for a player who is not online; the per-player steps
			// then fail inside addVote's catch, and newFakeVote still adds one to the party count.
			Player pl = Bukkit.getPlayer(getVote().getUsername());
			newFakeVote(pl);
		} catch (Exception ignored) {

		}
	}

	public void newFakeVote(Player pl) {
		try {
			addVote(pl);
			// The party count rises only after the per-player messages are sent, which is why the
			// broadcast subtracts one from missingVotes.
			Main.getMain().getVotePartyinstance().addVote(1);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void addVote(Player pl) {
		try {
			int votes = getVotes(pl);
			// For example, a stored 4 becomes 5, and 5 is written to both maps.
			int newvotes = votes + 1;
			clearPlayerVotes(pl);
			getPlayerVotes().put(pl.getName(), Integer.valueOf(newvotes));
			getNewVotes().put(pl.getName(), Integer.valueOf(newvotes));

			getRewards(pl);
			getPlayerVoteMessages(pl);
			getBroadcastVoteMessages(pl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getRewards(Player pl) {
		try {
			Iterator<String> rewards = Config.getTextList("Config.Rewards.commands").iterator();
			if (rewards.hasNext()) {
				while (rewards.hasNext()) {
					String reward = rewards.next();
					// %player% is filled in and any leading slash removed before the command runs
					// as the console.
					reward = reward.replace("%player%", pl.getName());
					reward = reward.replaceFirst("^/", "");
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), reward);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getBroadcastVoteMessages(Player pl) {
		try {
			Iterator<String> msgb = Config.getTextList("Messages.Vote.broadcast_message").iterator();
			if (msgb.hasNext()) {
				while (msgb.hasNext()) {
					String Msg = msgb.next();
					try {
						Msg = Msg.replace("%player%", pl.getName());
						// The party count has not yet counted this vote, so one is subtracted;
						// with a tostart of 50 and a count of 30, the message shows 19.
						Msg = Msg.replace("%missing_votes%", (Main.getMain().getVotePartyinstance().missingVotes() - 1) + "");
					} catch (Exception ignored) {
					}

					Bukkit.broadcastMessage(Config.getColor(Msg));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getPlayerVoteMessages(Player pl) {
		try {
			Iterator<String> msg = Config.getTextList("Messages.Vote.player_message").iterator();
			if (msg.hasNext()) {
				while (msg.hasNext()) {
					String Msg = msg.next();
					// Only colour codes are applied here; these lines get no placeholder
					// replacement.
					pl.sendMessage(Config.getColor(Msg));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearPlayerVotes(Player pl) {
		try {
			getPlayerVotes().remove(pl.getName());
		} catch (Exception ignored) {
		}
	}

	public void clearNewVotes() {
		try {
			getNewVotes().clear();
		} catch (Exception ignored) {
		}
	}

	public Integer getVotes(Player pl) {
		try {
			// A name not yet seen gets a 0 entry, so reading a total can add a key to playerVotes.
			if (!getPlayerVotes().containsKey(pl.getName())) {
				getPlayerVotes().put(pl.getName(), Integer.valueOf(0));
			}
			return (Integer.valueOf((getPlayerVotes().get(pl.getName())).intValue()));
		} catch (Exception ignored) {
		}
		return Integer.valueOf(0);
	}

	public static void loadAllVotes() {
		try {
			// Only the top-level keys under Players are read, and each key's int value becomes
			// that player's total.
			Iterator<String> List = Config.getVotes().get().getConfigurationSection("Players").getKeys(false)
					.iterator();
			if (List.hasNext()) {
				while (List.hasNext()) {
					String OffPl = List.next();
					int value = Config.getVotes().get().getInt("Players." + OffPl);
					getPlayerVotes().put(OffPl, Integer.valueOf(value));
				}
			}
		} catch (Exception ignored) {

			// Reached when the Players section is missing or can't be read; it logs the current
			// month number.
			Date date = new Date();
			LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			Main.getMain().getLogger().log(Level.INFO, " No votes from month " + localDate.getMonthValue() + "!!!");
		}
	}

	public static void saveNewVotes() {
		try {
			Iterator<Map.Entry<String, Integer>> List = getNewVotes().entrySet().iterator();
			if (List.hasNext()) {
				while (List.hasNext()) {
					Map.Entry<String, Integer> votes = List.next();
					// Each entry is written and the file saved in its own async task, one task at a time.
					Bukkit.getScheduler().runTaskAsynchronously(Main.getMain(), new Runnable() {
						public void run() {
							synchronized (Config.getVotes()) {
								Config.getVotes().get().set("Players." + votes.getKey(), votes.getValue());
								Config.getVotes().save();
							}
						}
					});
				}
				// The map is emptied once every entry has been scheduled, before the async writes
				// run; votes that come in afterwards land in the empty map for the next save.
				getNewVotes().clear();
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the shared live map itself, so callers change the same pending set.
	 */
	public static HashMap<String, Integer> getNewVotes() {
		return newVotes;
	}

	public static HashMap<String, Integer> getPlayerVotes() {
		return playerVotes;
	}

	public Vote getVote() {
		return vote;
	}
}
