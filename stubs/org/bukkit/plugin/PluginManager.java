/* Stand-in for Bukkit's PluginManager (stubs/, not shipped): the enabled plug-ins by name, and the event handlers. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Set<String> enabled;
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public PluginManager(String... enabled) {
        this.enabled = new HashSet<>(Arrays.asList(enabled));
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /** Registers each @EventHandler method of the listener for the events its parameter takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Unlike Bukkit, this stub ignores the plugin argument and event priorities; handlers run
        // in registration order for every event whose type matches their parameter.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
