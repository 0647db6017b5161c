// Stand-in for the Bukkit API, with the server's part: players, events, the plug-in's start.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.*;

public final class Bukkit {
    private static final Map<UUID, Player> online = new LinkedHashMap<>();
    private static final List<Consumer<Object>> handlers = new ArrayList<>();
    private static final PluginManager pluginManager = (listener, plugin) -> {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception stops dispatch and reaches the caller, whereas Bukkit
                    // logs it and goes on to the next handler.
                    throw new IllegalStateException(e);
                }
            });
        }
    };

    public static PluginManager getPluginManager() { return pluginManager; }
    public static Collection<? extends Player> getOnlinePlayers() { return online.values(); }
    public static Player getPlayer(UUID id) { return online.get(id); }

    /** Starts an empty server and enables the plug-in that plugin.yml names. */
    public static Plugin load() throws Exception {
        online.clear();
        handlers.clear();
        Properties description = new Properties(); // reads plugin.yml's "key: value" lines
        description.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        Plugin plugin = (Plugin) Class.forName(description.getProperty("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static void join(Player player) { online.put(player.getUniqueId(), player); }
    public static void quit(Player player) { online.remove(player.getUniqueId()); }
    public static void callEvent(Object event) { handlers.forEach(handler -> handler.accept(event)); }
}
