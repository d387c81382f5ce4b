/*
 * Unlike Bukkit, where Server is an interface, this is a class that loads one plug-in and plays it
 * from console lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: a server with one world, "world", in the current folder. It loads one
 * plug-in's jar (or classes folder) and lets a person play it from the console, a line at a time.
 */
public class Server {

	private final World world = new World("world");
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	public final CommandSender console = new CommandSender("CONSOLE");
	public final JavaPlugin plugin;

	/** Loads the plug-in afresh, as after a restart, and enables it. */
	public Server(File jar) throws Exception {
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()) {
			// The plug-in's own classes come first, so that its static fields start afresh.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		plugin = JavaPlugin.load(loader);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.run("stop");
	}

	/** Carries out one console line; README.md lists them. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			Player joining = new Player(words[1], world.getSpawnLocation());
			players.add(joining);
			pluginManager.callEvent(new PlayerJoinEvent(joining));
			break;
		case "quit":
			Player quitting = player(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(quitting));
			players.remove(quitting);
			break;
		case "respawn":
			PlayerRespawnEvent respawn = new PlayerRespawnEvent(player(words[1]), world.getSpawnLocation());
			pluginManager.callEvent(respawn);
			respawn.getPlayer().teleport(respawn.getRespawnLocation());
			break;
		case "tp":
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])));
			break;
		case "op":
			player(words[1]).op = true;
			break;
		case "perm":
			player(words[1]).permissions.add(words[2]);
			break;
		case "stop":
			plugin.onDisable();
			break;
		default:
			if (words[0].startsWith("/")) {
				dispatch(console, words, 0);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player(words[0]), words, 1);
			} else if (!words[0].isEmpty()) {
				console.sendMessage("Unknown command");
			}
		}
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = plugin.getCommand(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	public Player player(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("No player " + name + " is online");
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * This sends to the console and every player, whereas Bukkit sends only to holders of the
	 * broadcast permission and returns how many got it.
	 */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player player : players) {
			player.sendMessage(message);
		}
	}
}
