/*
 * Bukkit entry point that sets up the vote party plugin and holds its shared state. On enable it
 * stores itself in a static field, which the Votes, Task and VoteParty classes reach through
 * getMain. It then creates the config files and hooks PlaceholderAPI and Votifier when they are
 * enabled. Next it registers the admin command, builds the one VoteParty object, loads stored
 * per-player votes and starts the periodic save timer. The server-wide party count lives in the
 * public votes field, which VoteParty reads and changes directly. On disable, pending votes are
 * handed to Votes for saving.
 */
package me.ulrich.voteparty;

import java.util.logging.Level;
import java.util.logging.Logger;

import me.ulrich.voteparty.api.Task;
import me.ulrich.voteparty.api.VoteParty;
import me.ulrich.voteparty.api.Votes;
import me.ulrich.voteparty.commands.AdminCommands;
import me.ulrich.voteparty.hook.PlaceholderHook;
import me.ulrich.voteparty.listerns.GlobalListerns;
import me.ulrich.voteparty.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private static Main Main;
	private static String NmsTag = "UVoteP";
	/**
	 * Running count toward the next party; VoteParty adds to it, overwrites it and sets it back to
	 * 0 when a party starts.
	 */
	public Integer votes = 0;
	private static boolean votifier;
	private boolean placeholderapi = false;
	private final static Logger logger = Logger.getLogger("Minecraft");
	private static VoteParty votepartyinstance;
	
	@Override
	public void onEnable() {
		// Set before the calls below, since Votes and Task reach the plugin through getMain.
		Main = this;
		Config.createFiles();
	

		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			this.placeholderapi = true;
			new PlaceholderHook().register();
			logger.log(Level.INFO, "  - Hook: PlaceholderAPI");
		}
		if (Bukkit.getPluginManager().isPluginEnabled("Votifier")) {
			votifier = true;
			logger.log(Level.INFO, "  - Hook: Votifier");
			// The listener is registered only in this branch, so without Votifier it is never
			// added.
			Bukkit.getPluginManager().registerEvents(new GlobalListerns(), this);
		} else {
			logger.log(Level.SEVERE, "  - Votifier not found, warning!");
		}
		getCommand("ulrichvoteparty").setExecutor(new AdminCommands());
		votepartyinstance = new VoteParty();
		Votes.loadAllVotes();
		// Started after loading, so the first save runs against a map that already holds the
		// stored totals.
		Task.initializeSave();
	}
	
	@Override
	public void onDisable() {
		Votes.saveNewVotes();
	}

	public static Main getMain() {
		return Main;
	}

	public VoteParty getVotePartyinstance() {
		return votepartyinstance;
	}

	public Integer getVotes() {
		return votes;
	}

	public Logger getLog() {
		return logger;
	}

	public boolean isVOTIFIER() {
		return votifier;
	}

	public boolean isPAPI() {
		return placeholderapi;
	}

	public static String getNmsTag() {
		return NmsTag;
	}

}
