// Stand-in of the Bukkit API (no registry here serves it). As on a real server, a plug-in class
// is built once while it is loaded: a second constructor call throws.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private Logger logger;
	private boolean enabled;
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();

	public JavaPlugin() {
		if (loaded.putIfAbsent(getClass(), this) != null)
			throw new IllegalStateException("Plugin already initialized: " + getClass().getName());
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(loaded.get(clazz));
	}

	/** Called by the server when it lets the plug-in go, so that a later load may build it again. */
	public final void unload() {
		loaded.remove(getClass(), this);
	}

	/** Called by the server that loads the plug-in. */
	public final void init(Server server, PluginDescriptionFile description, Logger logger) {
		this.server = server;
		this.description = description;
		this.logger = logger;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	/** Null for a name that this plug-in's plugin.yml doesn't declare. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
