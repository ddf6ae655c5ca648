/*
 * Rebuilds a ranking of players by their vote total for one period key, the month value and year
 * from VotesManager joined by a hyphen. run copies every PlayerVotes record, sorts them in
 * descending order with sort, then refills the shared static map. Other code reads the ranking
 * through getTopVotes.
 */
package me.ulrich.voteparty.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.ulrich.voteparty.manager.VotesManager;
import me.ulrich.voteparty.types.PlayerVotes;
import me.ulrich.voteparty.types.VoteDate;

import org.bukkit.scheduler.BukkitRunnable;

public class ReloadTopVotes extends BukkitRunnable {

    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating it yields UUIDs from highest
     * to lowest total.
     */
    private static HashMap<String, Integer> topVotes = new LinkedHashMap<>();
    /**
     * Computed once when the class loads, and changed only through setDate.
     */
    private static String date = VotesManager.getInstance().getCurDate().getMonthValue() + "-" + VotesManager.getInstance().getCurDate().getYear();

    @Override
    public void run() {
        try {
            ArrayList<PlayerVotes> votes = new ArrayList<>(VotesManager.getInstance().getPlayerVotes().values());
            if (votes != null && !votes.isEmpty()) {
                sort(votes);
                // Cleared only after the copy turns out non-empty, so with no records the previous
                // ranking stays in place.
                topVotes.clear();
                for(PlayerVotes data : votes){
                    // Players with no entry for the key, or a total of zero or less, are left out.
                    if(data.getVotes().containsKey(getDate()) && data.getVotes().get(getDate()).getTotal() > 0){
                        topVotes.put(data.getUuid(), data.getVotes().get(getDate()).getTotal());
                    }
                }
            }
        } catch (Exception e){
            // errors are printed; the list is rebuilt on the next run
            e.printStackTrace();
        }
    }

    public static void sort(List<PlayerVotes> playerVotes) {
        if (playerVotes != null) {
            Collections.sort(playerVotes, new Comparator<PlayerVotes>() {
                @Override
                public int compare(PlayerVotes o1, PlayerVotes o2) {
                    // players without votes for the current date count as zero
                    VoteDate v1 = o1.getVotes().get(getDate());
                    VoteDate v2 = o2.getVotes().get(getDate());
                    // The operands are reversed for descending order: totals 5 and 8 put the
                    // player with 8 first.
                    return Float.compare(v2 == null ? 0 : v2.getTotal(), v1 == null ? 0 : v1.getTotal());
                }
            });
        }
    }

    public static HashMap<String, Integer> getTopVotes() {
        return topVotes;
    }

    public static void setTopVotes(HashMap<String, Integer> topVotes) {
        ReloadTopVotes.topVotes = topVotes;
    }

    public static String getDate() {
        return ReloadTopVotes.date;
    }

    public void setDate(String date) {
        ReloadTopVotes.date = date;
    }
}
