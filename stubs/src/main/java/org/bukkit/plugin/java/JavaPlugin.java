package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: the base of a plug-in's main class. Its data folder is
 * plugins/<name from plugin.yml>, and its config.yml there has the jar's config.yml as defaults.
 */
public abstract class JavaPlugin {

	/** The plugin.yml of the plug-in being created, read before its field initialisers run. */
	private static Map<String, Object> loading;

	private final Map<String, Object> description = loading;
	private final File dataFolder = new File("plugins", (String) description.get("name"));
	private final File configFile = new File(dataFolder, "config.yml");
	private final URL defaultConfig = ((URLClassLoader) getClass().getClassLoader()).findResource("config.yml");
	private final Logger logger = Logger.getLogger((String) description.get("name"));
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private YamlConfiguration config;

	@SuppressWarnings("unchecked")
	protected JavaPlugin() {
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				commands.put(command.getKey(), new Command(command.getKey(), (String) command.getValue().get("usage")));
			}
		}
	}

	/** Reads plugin.yml from the loader's jar, creates the main class named there and enables it. */
	public static JavaPlugin load(URLClassLoader loader) throws Exception {
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loading.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		if (defaultConfig != null) {
			try (Reader defaults = new InputStreamReader(defaultConfig.openStream(), StandardCharsets.UTF_8)) {
				config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Could not read the default config.yml", e);
			}
		}
	}

	public void saveConfig() {
		try {
			((YamlConfiguration) getConfig()).save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	/** Writes the jar's config.yml to the data folder, unless a config.yml is already there. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = defaultConfig.openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Could not save " + configFile, e);
			}
		}
	}
}
