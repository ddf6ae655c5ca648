/*
 * Holds a static registry of YAML file wrappers keyed "config" and "votes", plus lookup helpers
 * that read the "config" file. createFiles must run before any helper; otherwise getConfig returns
 * null, and the NullPointerException is caught and turned into the helper's fallback value. Text
 * helpers also substitute %tag% with the Config.Tag setting.
 */
package me.ulrich.voteparty.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;

public class Config {

	Server server = Bukkit.getServer();

	/**
	 * Shared across the whole plugin; the getters below fetch wrappers by the keys "config" and
	 * "votes".
	 */
	public static HashMap<String, FileManager> files;

	static {
		files = new HashMap<>();
	}

	public static void createFiles() {
		try {
			files.put("config", new FileManager("", "config", "config"));
			files.put("votes", new FileManager("/yaml-storage/", "votes", "yaml-storage/votes"));
		} catch (Exception e) {
			// A failure here leaves the map without that entry, so later lookups fall back to
			// defaults.
			e.printStackTrace();
		}
	}

	public static String getColor(final String key) {
		try {
			return ChatColor.translateAlternateColorCodes('&', key);
		} catch (NullPointerException e) {
			return key;
		}
	}

	public static String getText(final String key) {
		try {
			// A missing key or missing Config.Tag throws inside replace. The method then returns
			// the key wrapped in red braces, so a missing message is visible in chat.
			String text = getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.Tag"));
			return getColor(text);
		} catch (Exception e) {
			return ChatColor.RED + "{" + key + "}";
		}
	}

	public static String getKey(final String key) throws NullPointerException {
		try {
			// Unlike getText, there is no colour translation, and a missing key or tag gives null
			// instead of a marker.
			return getConfig().get().getString(key).replace("%tag%", getConfig().get().getString("Config.Tag"));
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static boolean getBoolean(final String key) {
		try {
			// Only the text "true", in any case, counts as true; a missing key reaches the catch
			// through getKey's null and gives false.
			return getKey(key).equalsIgnoreCase("true");
		} catch (NullPointerException ignore) {
			return false;
		}
	}

	public static Object getObject(final String key) {
		try {
			return getConfig().get().get(key);
		} catch (NullPointerException ignore) {
		}
		return null;
	}

	public static int getInteger(final String key) {
		try {
			// Bukkit returns 0 for a missing key; the catch covers only an unregistered config
			// file.
			return getConfig().get().getInt(key);
		} catch (NullPointerException ignore) {
			return 0;
		}
	}

	public static Set<String> getSection(final String key) {
		try {
			return getConfig().get().getConfigurationSection(key).getKeys(false);
		} catch (NullPointerException e) {
			// The fallback holds one red marker entry, so callers iterating the keys see a single
			// entry instead of none.
			Set<String> error = new HashSet<>();
			error.add(ChatColor.RED + "Not Key {" + key + "}");
			return error;}

	}
	public static List<String> getTextList(final String key) {
		try {
			return getConfig().get().getStringList(key);
		} catch (NullPointerException e) {
			// Reached only when the config file itself is absent, since getStringList returns an
			// empty list for a missing key.
			List<String> error = new ArrayList<>();
			error.add(ChatColor.RED + "Not Key {" + key + "}");
			return error;}

	}


	public static Double getDouble(final String key) {
		try {
			return getConfig().get().getDouble(key);
		} catch (NullPointerException ignore) {
		}
		return null;
	}

	public static HashMap<String, FileManager> getFiles() {
		return files;
	}

	// Retrieve Configs
	public static FileManager getConfig() {
		return getFiles().get("config");
	}

	public static FileManager getVotes() {
		return getFiles().get("votes");
	}




}
