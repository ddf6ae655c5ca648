/* Stand-in for Bukkit's PluginCommand (stubs/, not shipped): a command that plugin.yml declares. */
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
