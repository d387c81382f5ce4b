/*
 * Stores one warden spawn and a list of prisoner spawns as "world,x,y,z" strings in the plugin
 * config. onEnable loads both into static fields, writes them back along with a default
 * ArmourOnJoin flag, registers the events listener and the cnr command executor, then saves. The
 * static methods, called from the command handler, change the fields and the config together, and
 * saveConfiguration must follow for the change to reach the file. locationToString and
 * locationParser convert between a player's block and the stored string form.
 */
package uk.galnonor.cnr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {

	/**
	 * Null until the config holds a wardenPos key, because getString returns null for a missing
	 * key.
	 */
	public static String wardenLoc;
	public static List<String> wardenMembers = new ArrayList<String>();
	/**
	 * In-memory copy of prisonerPositions; the add and purge methods edit it and then write the
	 * whole list back to the config.
	 */
	public static List<String> prisonerSpawns = new ArrayList<String>();
	public static World world;
	
	public static Core getInstance() {
		return core;
	}

	/**
	 * Set in onEnable; every static method that reads or writes the config goes through it, so
	 * none may run before the plugin is enabled.
	 */
	static Core core;
	static JavaPlugin plugin;
	File config = new File(getDataFolder(), "config.yml");
	/**
	 * Loaded once, when the class loads, from a fixed path. It is kept apart from getConfig(), and
	 * nothing reads its values.
	 */
	static FileConfiguration fc = YamlConfiguration.loadConfiguration(new File("plugins/CNRSpawner/config.yml"));
	
	public void onEnable(){
		core = this;
		new Metrics(this);
		if(!config.exists()) {
			getLogger().info("config.yml not found, creating...");
			fc.options().copyDefaults(true);
			saveDefaultConfig();
		} else {
			getLogger().info("config.yml found, loaded.");
		}
		getConfig();
		System.out.print("CNRSpawner Config Loaded.");
		wardenLoc = core.getConfig().getString("wardenPos");
	
		prisonerSpawns = core.getConfig().getStringList("prisonerPositions");
		
		getConfig().addDefault("PrisonerPositions", prisonerSpawns);
		// Stored as the string "true", not a boolean, and only when the key is missing, so an
		// existing value is kept.
		if(core.getConfig().getString("ArmourOnJoin") == null) {
			core.getConfig().set("ArmourOnJoin", "true");
		}
		
		// Writing the loaded values back means the saveConfig at the end keeps both keys in the
		// saved file.
		core.getConfig().set("wardenPos", wardenLoc);
		core.getConfig().set("prisonerPositions", prisonerSpawns);
		
		getServer().getPluginManager().registerEvents(new events(), this);
		
		getCommand("cnr").setExecutor(new commands());
		
		File file = new File("plugins/GalnoNorAPI");  
        if (!file.exists()) {  
            try {  
                file.mkdir();  
            }  
            catch(Exception err) {  
                err.printStackTrace();  
            }  
        }
		
		saveConfig();
		
	}
	
	public void onDisable() {
		wardenMembers.clear();
	}
	
	public static String getWardenPos() {
		return wardenLoc;
	}
	
	/**
	 * Picks one prisoner spawn at random from the config list rather than from prisonerSpawns;
	 * with no stored spawns, nextInt(0) throws IllegalArgumentException.
	 */
	public static Location getPrisonerPos() {
		List<String> prisonerPositions = core.getConfig().getStringList("prisonerPositions");
		int index = (new Random().nextInt(prisonerPositions.size()));
		String prisonerLocationS = prisonerPositions.get(index);
		Location location = locationParser(prisonerLocationS);
		return location;
	}
	
	public static Location wardenLocationParser() {
		
			String wardenPos = getWardenPos();
			Location location = locationParser(wardenPos);
			return location;
	}
	
	/**
	 * Changes the field and the in-memory config only; callers follow with saveConfiguration to
	 * write the file.
	 */
	public static void setWardenLocation(Player player) {
		String complete = locationToString(player);
		wardenLoc = complete;
		core.getConfig().set("wardenPos", wardenLoc);
	}
	
	public static void addPrisonerLocation(Player player) {
		String complete = locationToString(player);	
		if(prisonerSpawns.size() < 6) {
			prisonerSpawns.add(complete);
			core.getConfig().set("prisonerPositions", prisonerSpawns);
		} else {
			player.sendMessage(ChatColor.RED + "ERROR: Cannot exceed 5 Spawn points");
		}
	}
	
	public static void purgePrisonerLocation() {
		prisonerSpawns.clear();
		core.getConfig().set("prisonerPositions", prisonerSpawns);
	}
	
	/**
	 * Reloads after saving so that getConfig reflects the file just written; failures are printed,
	 * not thrown, so callers cannot tell whether the save worked.
	 */
	public static void saveConfiguration() {
		try {
			core.saveConfig();
			core.reloadConfig();
			
		} catch(Exception err) {
				err.printStackTrace();
		}
	}
	
	public static void reloadConfiguration() {
		try {
			// The warden position and prisonerSpawns are both refreshed from the file's
			// contents.
			core.reloadConfig();
			wardenLoc = core.getConfig().getString("wardenPos");
			prisonerSpawns = core.getConfig().getStringList("prisonerPositions");
			
		} catch(Exception err) {
			err.printStackTrace();
		}
		
		
	}
	
	/**
	 * For block (10, 64, 7) in world "world" the result is "world,10.5,64.5,7.5"; it also stores
	 * the player's world in the static world field.
	 */
	public static String locationToString(Player player) {
		int X = (int) (player.getLocation().getBlockX() + 0.5);
		int Y = player.getLocation().getBlockY();
		int Z = (int) (player.getLocation().getBlockZ() + 0.5);
		world = player.getLocation().getWorld();
		String worldname = world.getName();
		String Xs = String.valueOf(X); //.5 is always needed for block centre
		String Ys = String.valueOf(Y);
		String Zs = String.valueOf(Z);
		// Truncating -0.5 gives 0, so block -1 gets its sign back here.
		if(player.getLocation().getBlockX() == -1) {
			Xs = "-0";
		}
		if(player.getLocation().getBlockZ() == -1) {
			Zs = "-0";
		}
		// The ".5" is appended as text to each integer, Y included.
		String completed = worldname + "," + Xs + ".5" + "," + Ys + ".5" + "," + Zs + ".5";
		return completed;
	}
	
	/**
	 * Field 0 is the world name and fields 1 to 3 are the coordinates, so "world,10.5,64.5,7.5"
	 * gives x 10.5, y 64.5, z 7.5. Fewer than four fields throws ArrayIndexOutOfBoundsException, a
	 * non-number throws NumberFormatException, and Bukkit gives a null world for a name that is
	 * not loaded.
	 */
	public static Location locationParser(String input) {
		String[] arg = input.split(",");
		double parsed[] = new double[3];
		int i;
		for (i = 0;i<3;i++) {
			parsed[i] = Double.parseDouble(arg[i+1]);
		}
		Location location = new Location(Bukkit.getServer().getWorld(arg[0]), parsed[0], parsed[1], parsed[2]);
		return location;
	}

}
