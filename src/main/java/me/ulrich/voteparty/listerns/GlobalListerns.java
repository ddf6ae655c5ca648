/*
 * Listens for Votifier vote events. Only while Main reports isVOTIFIER() as true does it wrap each
 * event's vote in a Votes and call newVote on it.
 */
package me.ulrich.voteparty.listerns;

import com.vexsoftware.votifier.model.VotifierEvent;

import me.ulrich.voteparty.Main;
import me.ulrich.voteparty.api.Votes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class GlobalListerns implements Listener{

	@SuppressWarnings("static-access")
	@EventHandler
	public void onVoteReceiver(VotifierEvent e) {
		if(Main.getMain().isVOTIFIER()) {
			Votes vote = new Votes(e.getVote());
			vote.newVote();
		}

	}
}
