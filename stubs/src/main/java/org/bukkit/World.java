package org.bukkit;

/** Stand-in for the Bukkit API: a world, known by its name. */
public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}
}
