// Stand-in of the Bukkit API (no registry here serves it).
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
