/*
 * Sorts players into one warden and many prisoners, using Core's shared wardenMembers list and the
 * plugin config. On join, a player who arrives while the list is empty becomes warden and goes to
 * the configured warden spot in survival mode. Later joiners go to a prisoner position in
 * adventure mode, and may be given orange leather armour. Respawns repeat that placement, and when
 * a warden quits, a random other online player takes over the role, the inventory and the
 * position.
 */
package uk.galnonor.cnr;

import java.util.ArrayList;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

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

public class events implements Listener {

	/**
	 * LC is built by its field initializer, which runs before this body; LL and LB are created
	 * here, and all three are dyed orange once per listener.
	 */
	public events(){
		LeatherArmorMeta chestMeta = (LeatherArmorMeta)LC.getItemMeta();
		chestMeta.setColor(Color.ORANGE);
		LC.setItemMeta(chestMeta);
		LL = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta leggingsMeta = (LeatherArmorMeta)LL.getItemMeta();
		leggingsMeta.setColor(Color.ORANGE);
		LL.setItemMeta(leggingsMeta);
		LB = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsMeta = (LeatherArmorMeta) LB.getItemMeta();
		bootsMeta.setColor(Color.ORANGE);
		LB.setItemMeta(bootsMeta);
	}

	ItemStack LC = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
	ItemStack LL;
	ItemStack LB;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		String n = e.getPlayer().getName();
		Player p = e.getPlayer();
		// Only an empty warden list makes the joiner warden, so while a warden is online every
		// later joiner is handled as a prisoner.
		if (Core.wardenMembers.isEmpty()) {
			Core.wardenMembers.add(n);
			if (Core.core.getConfig().getString("wardenPos") != null) {
				p.teleport(Core.wardenLocationParser());
				p.setGameMode(GameMode.SURVIVAL);
			}
		} else if (!Core.core.getConfig().getStringList("prisonerPositions").isEmpty()) {
			p.teleport(Core.getPrisonerPos());
			if ("true".equals(Core.core.getConfig().getString("ArmourOnJoin"))){
				// Clears any helmet and fills the other three slots with the orange pieces.
				p.getInventory().setHelmet(null);
				p.getInventory().setChestplate(LC);
				p.getInventory().setLeggings(LL);
				p.getInventory().setBoots(LB);
			}
			p.setGameMode(GameMode.ADVENTURE);
		} else if (Core.core.getConfig().getStringList("prisonerPositions").isEmpty()){
			// This branch runs when a warden exists and no prisoner positions are set; the joiner
			// stays where they spawned.
			Bukkit.broadcastMessage("§cERROR: Please set prisoner positions in config.yml");
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		String n = e.getPlayer().getName();
		// Without a wardenPos, the warden keeps the default respawn location and current game
		// mode.
		if (Core.wardenMembers.contains(n)) {
			if (Core.core.getConfig().getString("wardenPos") != null) {
				e.setRespawnLocation(Core.wardenLocationParser());
				p.setGameMode(GameMode.SURVIVAL);
			}
		} else if (!Core.core.getConfig().getStringList("prisonerPositions").isEmpty()) {
			e.setRespawnLocation(Core.getPrisonerPos());
			p.setGameMode(GameMode.ADVENTURE);
		}
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onLeave(PlayerQuitEvent e) {
		String n = e.getPlayer().getName();
		ArrayList<Player> ps = new ArrayList<Player>();
		if (Core.wardenMembers.contains(n)) {
			Core.wardenMembers.remove(n);
			// The leaving warden is still online while this runs, and is not picked.
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				if (p != e.getPlayer()) {
					ps.add(p);
				}
			}
			int min = 1;
			int max = ps.size();
			// With no one else online there is no successor, so the list stays empty and the next
			// joiner becomes warden.
			if (max < min) {
				return;
			}

			Random r = new Random();
			// Picks a number from 1 to the count of the others inclusive; with 4 others, nextInt(4) + 1
			// gives 1 to 4.
			int amount = r.nextInt((max - min) + 1) + min;

			// amount is 1-based, list indices are 0-based
			Player x = ps.get(amount - 1);
			Core.wardenMembers.add(x.getName());
			// The successor's inventory is replaced with the leaver's, and the leaver's inventory
			// is then emptied.
			x.getInventory().setContents(e.getPlayer().getInventory().getContents());
			e.getPlayer().getInventory().setContents(new ItemStack[0]);
			x.sendMessage("§6[CNR]" + ChatColor.YELLOW + " The previous Warden has left the game, you are the new Warden!");
			x.setGameMode(GameMode.SURVIVAL);
			if (Core.core.getConfig().getString("wardenPos") != null) {
				x.teleport(Core.wardenLocationParser());
			}
		} else {
			return;
		}
	}
}
