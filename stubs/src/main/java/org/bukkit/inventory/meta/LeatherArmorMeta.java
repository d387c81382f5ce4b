package org.bukkit.inventory.meta;

import org.bukkit.Color;

/** Stand-in for the Bukkit API: the dye of a piece of leather armour. */
public class LeatherArmorMeta {

	private Color color;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
