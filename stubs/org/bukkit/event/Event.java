/* Stand-in for Bukkit's Event (stubs/, not shipped). */
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
