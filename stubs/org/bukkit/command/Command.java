/* Stand-in for Bukkit's Command (stubs/, not shipped): handed to each CommandExecutor. */
package org.bukkit.command;

public abstract class Command {
}
