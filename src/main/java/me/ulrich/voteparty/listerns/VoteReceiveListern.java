/*
 * Handles the plugin's own vote event by resolving the voter's name to an online player. It then
 * records the vote under the current month-year key, adds it to the party counter and hands out
 * the vote rewards. When the party threshold is met, it starts the party. A name with no online
 * match is counted neither for the player nor for the party.
 */
package me.ulrich.voteparty.listerns;

import me.ulrich.voteparty.VoteParty;
import me.ulrich.voteparty.api.VoteAPI;
import me.ulrich.voteparty.api.VotePartyAPI;
import me.ulrich.voteparty.events.VoteReceiveEvent;
import me.ulrich.voteparty.manager.VotesManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VoteReceiveListern implements Listener {

	@EventHandler
	public void onVoteReceiver(VoteReceiveEvent e) {
		 // The month is not zero-padded, so month 3 gives a key beginning "3-" followed by the
		 // year, in the server's time zone.
		 String date = VotesManager.getInstance().getCurDate().getMonthValue() + "-" + VotesManager.getInstance().getCurDate().getYear(); //m-y
		 String username = e.getUsername();
		 Player player = null;
		try 
		{
			// Only online players are returned, so offline voters leave player null and skip all
			// handling below.
			player = Bukkit.getPlayer(username);
		} catch(Exception ex) 
		{
			System.out.println(VoteParty.getMain().getTag() + " Vote received and player " + username + " was not found.");
		}

		if(player != null) {
		VoteAPI.getInstance().addVote(player, 1, date);//add vote to player
		VotePartyAPI.getinstance().addVote(1); //add vote to votes
		VoteAPI.getInstance().getRewards(player); //give the rewards for this vote to the player
		VotePartyAPI.getinstance().checkIsParty();
            // Checked after the counter was incremented above, so the vote that reaches the
            // threshold is the one that starts the party.
            if (VotePartyAPI.getinstance().checkIsParty())
            {
                VotePartyAPI.getinstance().startParty();
            }
        }
    }
}
