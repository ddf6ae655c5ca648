package me.ulrich.voteparty.manager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.ulrich.voteparty.VoteParty;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, at folder + name + ".yml". On first start it is
 * written from the default resource + ".yml" packed with the plugin.
 */
public class FileManager {

    private final File file;
    private YamlConfiguration config;

    public FileManager(String folder, String name, String resource) throws IOException {
        this.file = new File(VoteParty.getMain().getDataFolder(), folder + name + ".yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream defaults = VoteParty.getMain().getResource(resource + ".yml")) {
                Files.copy(defaults, file.toPath());
            }
        }
        reload();
    }

    public YamlConfiguration get() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file again; changes set but not saved are dropped.
     */
    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
