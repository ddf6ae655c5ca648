/*
 * Stand-in for Bukkit's CommandSender (stubs/, not shipped): the console or a player. Each message it
 * receives is printed with its name, colour codes left out, and kept in received.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    public final List<String> received = new ArrayList<>();
    public boolean op;
    private final String name;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + " <- " + message.replaceAll("\u00A7.", ""));
    }

    /** Op has every permission, others none. */
    public boolean hasPermission(String permission) {
        return op;
    }
}
