package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/** Stand-in for the Bukkit API: a stack of items, with the colour its meta gives it. */
public class ItemStack {

	private final Material material;
	private final int amount;
	private Color color;

	public ItemStack(Material material, int amount) {
		this.material = material;
		this.amount = amount;
	}

	/** A copy of the meta: changes show only once set back with setItemMeta. */
	public LeatherArmorMeta getItemMeta() {
		LeatherArmorMeta meta = new LeatherArmorMeta();
		meta.setColor(color);
		return meta;
	}

	public boolean setItemMeta(LeatherArmorMeta meta) {
		color = meta.getColor();
		return true;
	}

	@Override
	public String toString() {
		return amount + " " + material + (color == null ? "" : " " + color);
	}
}
