/*
 * Reacts to a vote party starting by broadcasting the configured start messages, with vote counts
 * and delay filled in. It then resets the party vote counter and schedules the configured party
 * commands. The commands run as console once the configured delay in seconds has passed.
 */
package me.ulrich.voteparty.listerns;

import java.util.Iterator;

import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.api.VotePartyAPI;
import me.ulrich.voteparty.events.VotePartyStart;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class VotePartyListern implements Listener {

    @EventHandler
    public void onVotepartyStart(VotePartyStart e) {
        try {
            Iterator<String> List = Config.getTextList("Messages.Party.start").iterator();
            if (List.hasNext()) {
                while (List.hasNext()) {
                    String Msg = List.next();
                    // Filled in before resetVotes runs further down, so the message shows the
                    // count that triggered the party rather than zero.
                    Msg = Msg.replace("%votes_current%", VoteParty.getMain().getVotes() + "");
                    Msg = Msg.replace("%votes_needed%", VotePartyAPI.getinstance().getVotesToStart().toString());
                    // If the delay cannot be read, the message is still broadcast with %sec_start%
                    // left unreplaced.
                    try {
                        Msg = Msg.replace("%sec_start%", Config.getInteger("Votes.party.delaystart") + "");
                    } catch (Exception ex) {
                    }
                    // Translates '&' colour codes before sending the message to every online
                    // player.
                    Bukkit.broadcastMessage(Config.getColor(Msg));
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Outside the message try block, so the counter resets even when broadcasting fails.
        VotePartyAPI.getinstance().resetVotes();

        // The delay setting is in seconds and runTaskLater takes ticks at 20 per second, so a
        // delay of 5 schedules the commands 100 ticks later. A missing setting reads as 0 and runs
        // them on the next tick.
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    Iterator<String> List = Config.getTextList("Votes.party.commands").iterator();
                    if (List.hasNext()) {
                        while (List.hasNext()) {
                            String cmd = List.next();

                            // Only a leading "/" is removed: "/give a/b" becomes "give a/b".
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceFirst("^/", ""));
                        }
                    }
                } catch (Exception ex) {
                    // One failing command stops the remaining commands in the list, since the
                    // catch sits outside the loop.
                    ex.printStackTrace();
                }
            }
        }.runTaskLater(VoteParty.getMain(), Config.getInteger("Votes.party.delaystart") * 20);
    }
}
