package org.bukkit;

/** Stand-in for the Bukkit API: a dye colour. */
public enum Color {
	ORANGE
}
