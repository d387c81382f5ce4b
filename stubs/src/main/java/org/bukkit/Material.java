package org.bukkit;

/** Stand-in for the Bukkit API: the kinds of item that the plug-in hands out. */
public enum Material {
	LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS
}
