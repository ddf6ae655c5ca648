/* Stand-in for Bukkit's Plugin (stubs/, not shipped). */
package org.bukkit.plugin;

public interface Plugin {
}
