// Stand-in of the Bukkit API (no registry here serves it): nothing cancels an event here.
package org.bukkit.event;

public abstract class Event {
	public boolean isCancelled() {
		return false;
	}
}
