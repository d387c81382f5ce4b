package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API: an online player; it keeps and prints where it is sent and its game mode. */
public class Player extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory(this);
	private Location location;
	/** Null until the plug-in sets one. */
	public GameMode gameMode;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(getName() + " is teleported to " + location);
		return true;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		System.out.println(getName() + " is now in " + gameMode);
	}
}
