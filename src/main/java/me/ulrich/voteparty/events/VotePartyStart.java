package me.ulrich.voteparty.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when the party counter reaches Votes.party.tostart, or by /uvoteparty startparty.
 */
public class VotePartyStart extends Event {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
