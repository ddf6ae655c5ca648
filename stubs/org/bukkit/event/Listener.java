/* Stand-in for Bukkit's Listener (stubs/, not shipped). */
package org.bukkit.event;

public interface Listener {
}
