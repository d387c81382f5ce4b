/*
 * Handles the cnr command for players only: with no arguments it shows the warden spawn, and with
 * one argument it runs setwarden, addPrisoner, reload or purge, matched case-insensitively. Each
 * action needs op, its own permission or cnr.*, and each change is followed by
 * Core.saveConfiguration so it reaches the file. A sender that is not a player, an unmatched
 * argument or a refused permission ends at return false.
 */
package uk.galnonor.cnr;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class commands implements CommandExecutor {

	Core plugin;
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[]args) {
		
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("cnr")){
				if(args.length < 1) {
					
					// The no-argument view has no narrower permission than cnr.*.
					if(sender.isOp() || sender.hasPermission("cnr.*")) {
						sender.sendMessage("§6[CNR]§e Warden Spawn Position: " + ChatColor.GREEN + Core.getWardenPos());
						return true;
					} else {
						sender.sendMessage("§6[CNR] §cSorry, you do not have permission to execute this command!");
					}
				} 
			}
			
			if(args.length==1) {
				if(args[0].equalsIgnoreCase("setwarden")) {
					if(sender.isOp() || sender.hasPermission("cnr.setwarden") || sender.hasPermission("cnr.*")) {
						Core.setWardenLocation(player);
						sender.sendMessage("§6[CNR]§e Warden Spawn position set to: " + ChatColor.GREEN + Core.getWardenPos());
						Core.saveConfiguration();
						return true;
					} else {
						sender.sendMessage("§6[CNR] §cSorry, you do not have permission to execute this command!");
					}
				}
			}
			if(args.length==1) {
				if(args[0].equalsIgnoreCase("addPrisoner")) {
					if(sender.isOp() || sender.hasPermission("cnr.addprisoner") || sender.hasPermission("cnr.*")) {
						// addPrisonerLocation returns nothing and sends its own error when the
						// list is full, so success is read from the list growing; with 2 spawns
						// stored, the message is shown only if the size becomes 3.
						int stored = Core.prisonerSpawns.size();
						Core.addPrisonerLocation(player);
						if(Core.prisonerSpawns.size() > stored) {
							sender.sendMessage("§6[CNR]§e New prisoner position added at: " + ChatColor.GREEN + Core.locationToString(player));
						}
						// Runs even when nothing was added, which rewrites the unchanged list.
						Core.saveConfiguration();
						return true;
					} else {
						sender.sendMessage("§6[CNR] §cSorry, you do not have permission to execute this command!");
					}
				}
			}
			if(args.length==1) {
				if(args[0].equalsIgnoreCase("reload")) {
					if(sender.isOp() || sender.hasPermission("cnr.reload") || sender.hasPermission("cnr.*")) {
						// The confirmation is sent before the reload, so it appears even when
						// reloading fails and only prints a stack trace.
						sender.sendMessage("§6[CNR]§e Config reloaded.");
						Core.reloadConfiguration();
						return true;
					} else {
						sender.sendMessage("§6[CNR] §c Sorry, you do not have permission to execute this command!");
					}
				}
			}
			if(args.length==1) {
				if(args[0].equalsIgnoreCase("purge")) {
					if(sender.isOp() || sender.hasPermission("cnr.purge") || sender.hasPermission("cnr.*")) {
						Core.purgePrisonerLocation();
						sender.sendMessage("§6[CNR]§c Prisoner spawn data purged!");
						Core.saveConfiguration();
						return true;
					} else {
						sender.sendMessage("§6[CNR] §cSorry, you do not have permission to execute this command!");
					}
				}
			}
		}
		return false;
		
	}
}
