package me.ulrich.voteparty.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * One vote for a player, from Votifier or from /uvoteparty fakevote, which leaves all but the
 * username null.
 */
public class VoteReceiveEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final String address;
    private final String serviceName;
    private final String timeStamp;
    private final String username;

    public VoteReceiveEvent(String address, String serviceName, String timeStamp, String username) {
        this.address = address;
        this.serviceName = serviceName;
        this.timeStamp = timeStamp;
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
