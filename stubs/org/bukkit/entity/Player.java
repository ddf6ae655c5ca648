/* Stand-in for Bukkit's Player (stubs/, not shipped): an online player without op, until given it. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name) {
        super(name, false);
    }

    /** Derived from the name as an offline-mode server does, so it stays the same across restarts. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }
}
