// Stand-in of the Bukkit API (no registry here serves it): what a plug-in asks of the server.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** The command declared under this name in a plugin.yml, or null. */
	PluginCommand getPluginCommand(String name);
}
