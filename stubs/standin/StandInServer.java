/*
 * Stand-in for the Minecraft server that hosts the plug-in (stubs/, not shipped). It loads the plug-in
 * that plugin.yml on the classpath names, in a class loader of its own as a server does, reports
 * Votifier and PlaceholderAPI as enabled, and runs 20 ticks a second. Console lines, run on the tick
 * thread: join <name>, op <name>, vote <name> [service], as <name> <command line>, papi <name> <text>,
 * stop; any other line is a console command.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    private final PluginManager pluginManager = new PluginManager("Votifier", "PlaceholderAPI");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPlugin plugin;
    private boolean running = true;

    /** Loads and enables the plug-in, with its data folder at folder/plugins/name. */
    public StandInServer(File folder) throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        URL pluginYml = getClass().getClassLoader().getResource("plugin.yml");
        Map<String, Object> description = new Yaml().load(pluginYml.openStream());
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new PluginCommand());
        }
        String main = description.get("main").toString();
        String ownPackage = main.substring(0, main.lastIndexOf('.') + 1);
        ClassLoader loader = new URLClassLoader(new URL[]{new URL(pluginYml, ".")}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(ownPackage)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            for (String line; server.running && (line = lines.poll()) != null; ) {
                try {
                    server.console(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }

    /** Runs one line typed at the console. */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        switch (words[0]) {
            case "join":
                players.add(new Player(words[1]));
                break;
            case "op":
                getPlayer(words[1]).op = true;
                break;
            case "vote":
                String service = words.length > 2 ? words[2] : "console";
                String now = String.valueOf(System.currentTimeMillis() / 1000L);
                pluginManager.callEvent(new VotifierEvent(new Vote(service, words[1], "localhost", now)));
                break;
            case "as":
                dispatchCommand(getPlayer(words[1]), words[2]);
                break;
            case "papi":
                System.out.println(PlaceholderAPI.setPlaceholders(getPlayer(words[1]), words[2]));
                break;
            case "stop":
                plugin.onDisable();
                running = false;
                break;
            default:
                dispatchCommand(console, line.trim());
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Only an exact, case-insensitive name match is returned, and null otherwise, whereas Bukkit's
     * getPlayer also falls back to an online player whose name starts with the given text.
     */
    @Override
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Only names listed under commands in plugin.yml are found here, whereas Bukkit also resolves
     * a command's aliases.
     */
    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs the command that plugin.yml declares under the line's first word. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // The plugin.yml command's executor is called directly, with no permission check, no
        // aliases and no built-in server commands, unlike Bukkit's command map.
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size() + 1;
    }
}
