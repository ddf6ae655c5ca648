/* Stand-in for Bukkit's HandlerList (stubs/, not shipped): each event class holds one; PluginManager keeps the handlers. */
package org.bukkit.event;

public class HandlerList {
}
