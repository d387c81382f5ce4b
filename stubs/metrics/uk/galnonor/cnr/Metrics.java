package uk.galnonor.cnr;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the bStats metrics client: the statistics server can't be reached from here, so it
 * sends nothing.
 */
public class Metrics {

	public Metrics(JavaPlugin plugin) {
		plugin.getLogger().info("Metrics stand-in: no statistics are sent.");
	}
}
