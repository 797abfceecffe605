// Stand-in of the Bukkit API (no registry here serves it): hands each event to the @EventHandler
// methods of enabled plug-ins that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				handlers.add(new Handler(plugin, listener, method));
	}

	public void callEvent(Event event) {
		// Handlers run in registration order and the @EventHandler priority is ignored, unlike
		// Bukkit, which orders handlers by priority.
		for (Handler handler : handlers)
			if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
	}

	public void enablePlugin(Plugin plugin) {
		plugin.setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		plugin.setEnabled(false);
	}
}
