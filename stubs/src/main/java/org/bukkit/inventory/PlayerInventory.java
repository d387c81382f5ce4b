package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: a player's armour slots, each change printed. */
public class PlayerInventory {

	private final Player owner;
	/** Boots, leggings, chestplate and helmet, in the order of getContents. */
	private final ItemStack[] slots = new ItemStack[4];

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void setBoots(ItemStack item) {
		set(0, item);
	}

	public void setLeggings(ItemStack item) {
		set(1, item);
	}

	public void setChestplate(ItemStack item) {
		set(2, item);
	}

	public void setHelmet(ItemStack item) {
		set(3, item);
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Slots past the end of items are emptied; null items throw NullPointerException, as in Bukkit. */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++) {
			set(i, i < items.length ? items[i] : null);
		}
	}

	private void set(int slot, ItemStack item) {
		if (item != null) {
			System.out.println(owner.getName() + " puts on " + item);
		} else if (slots[slot] != null) {
			System.out.println(owner.getName() + " takes off " + slots[slot]);
		}
		slots[slot] = item;
	}
}
