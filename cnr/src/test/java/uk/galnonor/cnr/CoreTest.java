/*
 * Plays the plug-in end to end through the Server class by feeding it console lines such as "join
 * A", "op A", "tp A 10 64 7" and "A /cnr setwarden". Each test starts with the config folder
 * deleted and a freshly loaded plug-in, then checks the messages players got, where they stand,
 * their game mode, their armour slots and what config.yml holds on disk. restart builds a new
 * Server, which loads the plug-in's classes again so their static fields start over, and only what
 * was saved to disk carries across.
 */
package uk.galnonor.cnr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the plug-in as the stand-in server does, from target/classes, and plays it from console lines. */
class CoreTest {

	/**
	 * JavaPlugin puts the data folder at plugins/ plus the name from plugin.yml, so this path
	 * holds only while that name is CNRSpawner.
	 */
	static final Path CONFIG = Paths.get("plugins/CNRSpawner/config.yml");
	/**
	 * Command.execute sends this usage text whenever the executor returns false.
	 */
	static final String USAGE = "/cnr [setwarden|addPrisoner|reload|purge]";
	Server server;

	@BeforeEach
	void start() throws Exception {
		// The file has to go before its folder, because Files.deleteIfExists throws when a
		// directory is not empty.
		for (Path path : new Path[] {CONFIG, CONFIG.getParent(), Paths.get("plugins/GalnoNorAPI")}) {
			Files.deleteIfExists(path);
		}
		restart();
	}

	@AfterEach
	void noHandlerThrew() {
		// PluginManager catches and records anything a handler throws instead of passing it up, so
		// without this check such errors would go unnoticed.
		assertEquals(Collections.emptyList(), server.getPluginManager().errors);
	}

	void restart() throws Exception {
		// The Server constructor also points Bukkit's static server at itself, so plug-in calls
		// through Bukkit reach the newest server.
		server = new Server(new File("classes"));
	}

	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	Player player(String name) {
		return server.player(name);
	}

	void assertSent(String name, String message) {
		assertTrue(player(name).messages.contains(message), player(name).messages.toString());
	}

	void assertAt(String name, String location, GameMode gameMode) {
		// Location prints as the world name and three doubles, for example "world 10.5 64.5 7.5".
		assertEquals(location, player(name).getLocation().toString());
		assertEquals(gameMode, player(name).gameMode);
	}

	List<String> savedPrisonerPositions() {
		// Reads the file on disk rather than the plug-in's config in memory, so only what was
		// saved counts.
		return YamlConfiguration.loadConfiguration(CONFIG.toFile()).getStringList("prisonerPositions");
	}

	/** An op sets the warden spawn at block 10 64 7 and a prisoner spawn at 3 4 5, then leaves alone. */
	void setSpawns() {
		run("join Op", "op Op", "tp Op 10 64 7", "Op /cnr setwarden", "tp Op 3 4 5", "Op /cnr addPrisoner", "quit Op");
	}

	@Test
	void enableWritesTheDefaultConfigThenKeepsWhatItHolds() throws Exception {
		assertTrue(new File("plugins/GalnoNorAPI").isDirectory());
		assertEquals(Arrays.asList("prisonerPositions: []", "ArmourOnJoin: true"), Files.readAllLines(CONFIG));
		List<String> edited = Arrays.asList("wardenPos: world,1.5,2.5,3.5", "prisonerPositions:", "- world,4.5,5.5,6.5",
				"ArmourOnJoin: false");
		Files.write(CONFIG, edited);
		restart();
		// The file is left as edited, since saveDefaultConfig copies the default only when no
		// config.yml exists.
		assertEquals(edited, Files.readAllLines(CONFIG));
	}

	@Test
	void setwardenStoresTheBlockCentreAcrossARestart() throws Exception {
		run("join A", "op A", "tp A 10 64 7", "A /cnr setwarden");
		// Block 10 64 7 is stored as its centre, with 0.5 added on each axis.
		assertSent("A", "§6[CNR]§e Warden Spawn position set to: §aworld,10.5,64.5,7.5");
		restart();
		run("join B", "op B", "B /cnr");
		assertSent("B", "§6[CNR]§e Warden Spawn Position: §aworld,10.5,64.5,7.5");
	}

	@Test
	void permissionsGateEachSubcommand() {
		run("/cnr setwarden", "join A", "perm A cnr.*", "A /cnr", "join B", "B /cnr");
		assertEquals(Collections.singletonList(USAGE), server.console.messages.subList(0, 1));
		// No warden position is set yet, so the message ends in the text null.
		assertSent("A", "§6[CNR]§e Warden Spawn Position: §anull");
		assertSent("B", "§6[CNR] §cSorry, you do not have permission to execute this command!");
		for (String node : new String[] {"setwarden", "addPrisoner", "reload", "purge"}) {
			// A player named after the node gets only that permission, lower-cased: addPrisoner
			// needs cnr.addprisoner. Of the four subcommands, three are then refused.
			run("join " + node, "perm " + node + " cnr." + node.toLowerCase());
			for (String subcommand : new String[] {"setwarden", "addPrisoner", "reload", "purge"}) {
				run(node + " /cnr " + subcommand);
			}
			assertEquals(3, player(node).messages.stream().filter(m -> m.contains("Sorry")).count(), node);
		}
	}

	@Test
	void addPrisonerKeepsSixAndPurgeEmptiesThem() {
		run("join A", "op A");
		for (int x = 0; x < 7; x++) {
			run("tp A " + x + " 64 0", "A /cnr addPrisoner");
		}
		assertEquals(6, savedPrisonerPositions().size());
		assertEquals("world,0.5,64.5,0.5", savedPrisonerPositions().get(0));
		// Seven tries at x from 0 to 6 leave six saved positions, and the last try is refused.
		assertSent("A", "§cERROR: Cannot exceed 5 Spawn points");
		run("A /cnr purge");
		assertEquals(Collections.emptyList(), savedPrisonerPositions());
	}

	@Test
	void reloadPicksUpEditedSpawns() throws Exception {
		Files.write(CONFIG, "wardenPos: world,1.5,2.5,3.5\nprisonerPositions:\n- world,4.5,5.5,6.5\n".getBytes(StandardCharsets.UTF_8));
		run("join A", "op A", "A /cnr reload", "A /cnr", "A /cnr addPrisoner");
		assertSent("A", "§6[CNR]§e Warden Spawn Position: §aworld,1.5,2.5,3.5");
		// The edited file was read on reload, so addPrisoner adds to its one position, giving two.
		assertEquals(2, savedPrisonerPositions().size());
	}

	@Test
	void joinMakesTheFirstPlayerWardenAndTheOthersPrisoners() throws Exception {
		run("join A", "join B");
		assertSent("B", "§cERROR: Please set prisoner positions in config.yml");
		run("quit B", "quit A");
		setSpawns();
		run("join Warden", "join Prisoner");
		assertAt("Warden", "world 10.5 64.5 7.5", GameMode.SURVIVAL);
		assertAt("Prisoner", "world 3.5 4.5 5.5", GameMode.ADVENTURE);
		// getContents lists boots, leggings, chestplate and helmet, in that order.
		assertEquals("[1 LEATHER_BOOTS ORANGE, 1 LEATHER_LEGGINGS ORANGE, 1 LEATHER_CHESTPLATE ORANGE, null]",
				Arrays.toString(player("Prisoner").getInventory().getContents()));
		Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8)
				.replace("ArmourOnJoin: true", "ArmourOnJoin: false").getBytes(StandardCharsets.UTF_8));
		run("op Warden", "Warden /cnr reload", "join Unarmoured");
		assertEquals("[null, null, null, null]", Arrays.toString(player("Unarmoured").getInventory().getContents()));
	}

	@Test
	void respawnSendsWardenAndPrisonerToTheirSpawns() {
		setSpawns();
		// Both are moved away first, so the checks show that the respawn itself put them back.
		run("join Warden", "join Prisoner", "tp Warden 0 0 0", "tp Prisoner 0 0 0", "respawn Warden", "respawn Prisoner");
		assertAt("Warden", "world 10.5 64.5 7.5", GameMode.SURVIVAL);
		assertAt("Prisoner", "world 3.5 4.5 5.5", GameMode.ADVENTURE);
	}

	@Test
	void leavingWardenHandsTheRoleToAnotherPlayer() {
		// setSpawns has the warden leave alone, so the next to join is the warden.
		setSpawns();
		run("join Warden", "join P1", "join P2");
		// Kept here because player("Warden") throws once Warden has quit.
		Player warden = player("Warden");
		warden.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1));
		run("quit Warden");
		String told = "§6[CNR]§e The previous Warden has left the game, you are the new Warden!";
		// The new warden is picked at random, so the test looks for whichever one got the message.
		Player next = player(player("P1").messages.contains(told) ? "P1" : "P2");
		assertSent(next.getName(), told);
		assertAt(next.getName(), "world 10.5 64.5 7.5", GameMode.SURVIVAL);
		assertEquals("[null, null, 1 LEATHER_CHESTPLATE, null]", Arrays.toString(next.getInventory().getContents()));
		assertEquals("[null, null, null, null]", Arrays.toString(warden.getInventory().getContents()));
	}

	@Test
	void stopEmptiesTheWardenList() throws Exception {
		run("join A", "stop");
		// Read by reflection from the loaded plug-in's class, because its class loader holds its
		// own copy of the static field.
		assertEquals(Collections.emptyList(), server.plugin.getClass().getField("wardenMembers").get(null));
	}
}
