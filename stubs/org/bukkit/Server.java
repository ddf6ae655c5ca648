/* Stand-in for Bukkit's Server (stubs/, not shipped): what the host offers; standin.StandInServer implements it. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The online player with this name, in any case, or null. */
    Player getPlayer(String name);

    CommandSender getConsoleSender();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    /** Sends the message to every online player and the console; returns how many received it. */
    int broadcastMessage(String message);
}
