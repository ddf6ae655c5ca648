/*
 * Converts each Votifier vote into a VoteReceiveEvent, carrying address, service name, timestamp
 * and username, and fires it so the plugin's own listeners process it. Failures are printed and
 * the vote is dropped.
 */
package me.ulrich.voteparty.listerns;

import com.vexsoftware.votifier.model.VotifierEvent;

import me.ulrich.voteparty.events.VoteReceiveEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VotifierListern implements Listener{
	   @EventHandler
	   public void onVotifierReceiver(VotifierEvent e) {
		   try {
			VoteReceiveEvent event = new VoteReceiveEvent(e.getVote().getAddress(), e.getVote().getServiceName(), e.getVote().getTimeStamp(), e.getVote().getUsername()); //call own API vote
			Bukkit.getPluginManager().callEvent(event);
		} catch (Exception error) {
			error.printStackTrace();
		}
	   }
}
