package uk.galnonor.cnr;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Assigns roles on join. Whoever joins while no warden is listed becomes warden, and everyone else
 * becomes a prisoner.
 */
public class events implements Listener {
	
	ItemStack LC = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
	ItemStack LL;
	ItemStack LB;
	
	/**
	 * The orange leather armour is built once, and the same stacks are handed to every prisoner.
	 */
	public events() {
		LeatherArmorMeta chestMeta = (LeatherArmorMeta)LC.getItemMeta();
		chestMeta.setColor(Color.ORANGE);
		LC.setItemMeta(chestMeta);
		
		LL = new ItemStack(Material.LEATHER_LEGGINGS,1);
		LeatherArmorMeta leggingsMeta = (LeatherArmorMeta)LL.getItemMeta();
		leggingsMeta.setColor(Color.ORANGE);
		LL.setItemMeta(leggingsMeta);
		
		LB = new ItemStack(Material.LEATHER_BOOTS,1);
		LeatherArmorMeta bootsMeta = (LeatherArmorMeta) LB.getItemMeta();
		bootsMeta.setColor(Color.ORANGE);
		LB.setItemMeta(bootsMeta);
		}

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) { 
	String n = e.getPlayer().getName();
	Player p = e.getPlayer();
		// A warden is added only while the list is empty, so it never holds more than one name.
		if(Core.wardenMembers.isEmpty() == true) { 
			Core.wardenMembers.add(n);
			// The player is listed as warden even when no warden position is set, but is then not
			// moved or switched to survival.
			if(Core.core.getConfig().getString("wardenPos") != null) {
				p.teleport(Core.wardenLocationParser());
				p.setGameMode(GameMode.SURVIVAL);
			}
		} else {	
			if(Core.core.getConfig().getStringList("prisonerPositions") != null) {
				p.teleport(Core.getPrisonerPos());
				// Armour is given only when the value is exactly the string "true".
				if("true".equals(Core.core.getConfig().getString("ArmourOnJoin"))) {
					p.getInventory().setChestplate(LC);
					p.getInventory().setLeggings(LL);
					p.getInventory().setBoots(LB);
				}
				p.setGameMode(GameMode.ADVENTURE);
			} else if(Core.core.getConfig().getStringList("prisonerPositions") == null) {
				Bukkit.broadcastMessage("§cERROR: Please set prisoner positions in config.yml");
			} 
	}
}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		String n = e.getPlayer().getName();
		// Wardens respawn at the warden position in survival, and everyone else at a random
		// prisoner position in adventure mode.
		if(Core.wardenMembers.contains(n)) {
			if(Core.core.getConfig().getString("wardenPos") != null) {
				e.setRespawnLocation(Core.wardenLocationParser());
				p.setGameMode(GameMode.SURVIVAL);
			}
		} else if(Core.core.getConfig().getStringList("prisonerPositions") != null){
				e.setRespawnLocation(Core.getPrisonerPos());
				p.setGameMode(GameMode.ADVENTURE);
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		String n = e.getPlayer().getName();
		if(Core.wardenMembers.contains(n)) {
			// Removing the quitting warden empties the list, so the next player to join becomes
			// warden.
			Core.wardenMembers.remove(n);
		}
	}
	
}
