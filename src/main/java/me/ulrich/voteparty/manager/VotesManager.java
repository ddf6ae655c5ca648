/*
 * Keeps an in-memory cache of per-player vote records, keyed by UUID string. loadVotes fills the
 * cache from the "data" section of the votes YAML file. saveVote and saveVotes write the records
 * back under "data.<uuid>". The single instance is reached through the main plugin, which
 * PlaceholderHook and the listeners rely on. Date helpers supply the current local date and format
 * stored timestamps.
 */
package me.ulrich.voteparty.manager;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.types.PlayerVotes;
import me.ulrich.voteparty.types.VoteDate;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class VotesManager {

	/**
	 * Keys are UUID strings, matching the lookups by player.getUniqueId().toString() elsewhere.
	 */
	private HashMap<String, PlayerVotes> playerVotes = new HashMap<>();

	  public void clearCaches()
	  {
	    try
	    {
	      // Only the in-memory cache is emptied; the YAML file keeps its data.
	      this.getPlayerVotes().clear();
	    }
	    catch (Exception ignored) {}
	  }

    public LocalDate getCurDate()
    {
        Date date = new Date();
        // Converted in the server's default time zone, so month-year keys follow the server clock.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

	public static VotesManager getInstance() {
		return VoteParty.getMain().getVotesmanager();
	}

	public void clearPlayerVotes(Player player) {
		try {
			// Drops only the cached record; nothing is removed from the file.
			this.getPlayerVotes().remove(player.getUniqueId().toString());
		} catch (Exception ignored) {
		}
	}

	public void loadVotes() {
		try {
			// A missing "data" section throws here; the catch below prints it and leaves the cache
			// as it was.
			Iterator<String> List = Config.getVotes().get()
					.getConfigurationSection("data")
					.getKeys(false).iterator();

			// An entry without a date section loads with no dated votes.
			if (List.hasNext()) {
				while (List.hasNext()) {
					String uuid = List
							.next();
					ConfigurationSection dates = Config.getVotes().get()
							.getConfigurationSection("data." + uuid + ".date");
					Iterator<String> ListVotes = dates == null ? Collections.<String>emptyIterator()
							: dates.getKeys(false).iterator();
					HashMap<String, VoteDate> votelist = new HashMap<>();
					while (ListVotes.hasNext()) {
						String date = ListVotes.next();
						// Bukkit's getInt reads missing total, m or y fields as 0.
						VoteDate vote = new VoteDate(date, Config.getVotes()
								.get().getInt("data." + uuid + ".date." + date + ".total"), Config
								.getVotes().get().getInt("data." + uuid + ".date." + date + ".m"), Config
								.getVotes().get().getInt("data." + uuid + ".date." + date + ".y"));
						votelist.put(date, vote);

					}
					
					// The cache key is the stored ".uuid" value, while PlayerVotes receives the
					// section key. saveVote writes both from the same UUID, so they match. An
					// entry without ".uuid" is cached under a null key. Existing entries with the
					// same key are overwritten and other entries stay.
					getPlayerVotes().put(
							Config.getVotes().get()
									.getString("data." + uuid + ".uuid"),
							new PlayerVotes(uuid, Config.getVotes().get()
									.getString("data." + uuid + ".nick"), Config
									.getVotes().get()
									.getInt("data." + uuid + ".total-votes"), Config
									.getVotes().get()
									.getInt("data." + uuid + ".points"), Config
									.getVotes().get()
									.getLong("data." + uuid + ".last-vote"),
							votelist));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Values are set on the loaded YAML. The file is written to disk only inside the branch below.
	 * Synchronized, as the save task runs asynchronously while votes save on the main thread.
	 */
	public synchronized void saveVote(PlayerVotes votes) {
		Config.getVotes().get()
				.set("data." + votes.getUuid() + ".nick", votes.getNick());
		Config.getVotes().get()
				.set("data." + votes.getUuid() + ".uuid", votes.getUuid());
		Config.getVotes().get()
				.set("data." + votes.getUuid() + ".total-votes", votes.getTotalVotes());
		Config.getVotes().get()
				.set("data." + votes.getUuid() + ".points", votes.getPoints());
		Config.getVotes().get()
				.set("data." + votes.getUuid() + ".last-vote", votes.getLastVote());
		// Dated entries are only added or overwritten, never removed, so dates missing from the
		// map stay in the YAML.
		if (votes.getVotes().size() > 0) {
			Iterator<Map.Entry<String, VoteDate>> List = votes.getVotes().entrySet()
					.iterator();
			while (List.hasNext()) {
				Map.Entry<String, VoteDate> vote = List.next();
				Config.getVotes().get()
						.set("data." + votes.getUuid() + ".date." + vote.getKey() + ".total", vote.getValue().getTotal());
				Config.getVotes().get()
						.set("data." + votes.getUuid() + ".date." + vote.getKey() + ".m", vote.getValue().getM());
				Config.getVotes().get()
						.set("data." + votes.getUuid() + ".date." + vote.getKey() + ".y", vote.getValue().getY());
			}
			// Saved once, after every field for this player has been set.
			Config.getVotes().save();
		}

	}

	public void saveVotes() {
		try {
			HashMap<String, PlayerVotes> list = getInstance()
					.getPlayerVotes();
			Iterator<Map.Entry<String, PlayerVotes>> listIterator = list.entrySet()
					.iterator();
			if (listIterator.hasNext()) {
				while (listIterator.hasNext()) {
					Map.Entry<String, PlayerVotes> votes = listIterator.next();
					// Each call takes the lock separately. An exception stops the remaining
					// players, since the catch is outside the loop.
					saveVote(votes.getValue());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public String unixToDate(Long millis) {
        Date date = new Date (millis);
        // The pattern comes from Config.date-format. If it is missing, getKey returns null and the
        // SimpleDateFormat constructor throws, which PlaceholderHook turns into an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat(Config.getKey("Config.date-format"));
        return sdf.format(date);
    }

	public HashMap<String, PlayerVotes> getPlayerVotes() {
		return playerVotes;
	}

	public void setPlayerVotes(HashMap<String, PlayerVotes> playerVotes) {
		// Replaces the map reference itself, so other code holding the old map no longer sees
		// cache changes.
		this.playerVotes = playerVotes;
	}
}
