// Stand-in for a server's plug-in manager (the real one is Bukkit's SimplePluginManager): plug-ins, listeners and events.
package stubs.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> event, EventPriority priority) {
    }

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    // Every method of the listener marked @EventHandler, with one Event parameter.
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Listeners register even while their plugin is disabled, unlike Bukkit, which throws
        // IllegalPluginAccessException then.
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, method.getParameterTypes()[0], annotation.priority()));
        }
    }

    // Calls the handlers of the event's class and of its superclasses, LOWEST first, MONITOR last.
    @Override
    public void callEvent(Event event) {
        List<Handler> due = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.event.isInstance(event)) {
                due.add(handler);
            }
        }
        // Handlers run even for cancelled events, as ignoreCancelled is never read, unlike Bukkit,
        // which skips such handlers.
        due.sort(Comparator.comparing(Handler::priority));
        for (Handler handler : due) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                server.error("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                server.error("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), e);
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        ((JavaPlugin) plugin).setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            server.error("Error occurred while enabling " + plugin.getName(), e);
        }
        callEvent(new PluginEnableEvent(plugin));
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        // PluginDisableEvent fires after onDisable and after this plugin's handlers are removed,
        // so they never receive it; Bukkit fires it before onDisable.
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            server.error("Error occurred while disabling " + plugin.getName(), e);
        }
        ((JavaPlugin) plugin).setEnabled(false);
        handlers.removeIf(handler -> handler.plugin == plugin);
        for (PluginCommand command : server.commands) {
            if (command.getPlugin() == plugin) {
                command.setExecutor(null);
            }
        }
        server.scheduler.cancelTasks(plugin);
        callEvent(new PluginDisableEvent(plugin));
    }
}
