// Stand-in of the Bukkit API (no registry here serves it): whoever types a command.
package org.bukkit.command;

public interface CommandSender {
	boolean isOp();

	void sendMessage(String message);

	/** Each element is its own chat line. */
	default void sendMessage(String[] messages) {
		for (String message : messages)
			sendMessage(message);
	}
}
