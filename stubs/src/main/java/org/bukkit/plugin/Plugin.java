// Stand-in of the Bukkit API (no registry here serves it).
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	boolean isEnabled();

	/** Runs onEnable or onDisable when the state changes. */
	void setEnabled(boolean enabled);
}
