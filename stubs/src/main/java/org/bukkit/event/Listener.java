// Stand-in of the Bukkit API (no registry here serves it): a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
