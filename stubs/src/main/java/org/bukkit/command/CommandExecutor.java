// Stand-in of the Bukkit API (no registry here serves it).
package org.bukkit.command;

public interface CommandExecutor {
	/** Returning false sends the sender the command's usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
