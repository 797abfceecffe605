// Stand-in of the Bukkit API (no registry here serves it): a player of the stand-in server, whose
// chat lines print as "[to NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final Location location;
	private final InetSocketAddress address;
	private final PrintStream out;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean op;

	public Player(String name, World world, Location location, InetSocketAddress address, PrintStream out) {
		this.name = name;
		this.world = world;
		this.location = location;
		this.address = address;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public void sendMessage(String message) {
		// Prints the line to the shared output with a "[to NAME] " prefix, whereas Bukkit sends it
		// to the player's client.
		out.println("[to " + name + "] " + message);
	}
}
