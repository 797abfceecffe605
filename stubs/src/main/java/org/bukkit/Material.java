// Stand-in of the Bukkit API (no registry here serves it): a handful of materials with their
// numeric ids of that era, blocks below 256 and items from 256 up.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), LOG(17), TNT(46), TORCH(50), CHEST(54),
	IRON_SPADE(256), IRON_PICKAXE(257), FLINT_AND_STEEL(259), BOW(261), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278),
	BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
