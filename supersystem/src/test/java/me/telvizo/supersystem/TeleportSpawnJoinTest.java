/*
 * Checks teleports between players, the spawn point and its spawn.yml, and what a join or quit
 * does under each config switch. In these runs the first, second and third players to join stand
 * at x 0.5, 10.5 and 20.5, so the x in each teleport line shows whose position was used.
 */
package me.telvizo.supersystem;

import static me.telvizo.supersystem.TestServer.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class TeleportSpawnJoinTest {

	private static final String P = "§6[§eSuperSystem§6] §7";
	private static final String NOT_ONLINE = P + "§cThat player is not online.";
	private static final String NO_PERM = P + "§cYou do not have permission to do that.";
	private static final String NO_SPAWN = P + "§cThe spawn has not been set yet.";

	@TempDir
	File folder;

	/**
	 * Builds the action line for a teleport to x on the world named world, at y 64.0 and z 0.5,
	 * with yaw and pitch 0.
	 */
	private static String at(String name, double x) {
		return "* " + name + " teleported to world " + x + " 64.0 0.5 yaw 0.0 pitch 0.0";
	}

	/** Starts a server whose config.yml holds only the given lines (the rest are the defaults). */
	private StandInServer start(String config) throws Exception {
		File file = new File(folder, "plugins/SuperSystem/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), config);
		return TestServer.start(folder);
	}

	@Test
	void teleportsToAndBetweenPlayersAndBringsThemToTheSender() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "join Bob op", "join Carol op");
		// Alice moves to Bob's x of 10.5.
		assertEquals(List.of(at("Alice", 10.5), "[Alice] " + P + "§7You were teleported to §eBob§7."),
				server.run("Alice: /tp Bob"));
		// Bob moves to Carol at 20.5, and only the sender is told.
		assertEquals(List.of(at("Bob", 20.5), "[Alice] " + P + "§7You teleported §eBob §7to §eCarol§7."),
				server.run("Alice: /tp Bob Carol"));
		// Alice now stands at 10.5, so Carol is brought there, and both are told.
		assertEquals(List.of(at("Carol", 10.5), "[Alice] " + P + "§7You teleported §eCarol §7to you.",
				"[Carol] " + P + "§7You were teleported to §eAlice§7."), server.run("Alice: /tphere Carol"));
		// Bob, at 20.5, pulls Alice and Carol to himself without moving himself.
		assertEquals(List.of(at("Alice", 20.5), at("Carol", 20.5), "[Bob] " + P + "§7You teleported every player to you."),
				server.run("Bob: /tpall"));
		assertEquals(List.of("[Alice] " + NOT_ONLINE), server.run("Alice: /tp Zed"));
	}

	@Test
	void teleportsRefuseWhoLacksPermissionAndAnswerMistakes() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
		for (String command : new String[] { "/tp Alice", "/tp Alice Bob", "/tphere Alice", "/tpall" }) {
			assertEquals(List.of("[Bob] " + NO_PERM), server.run("Bob: " + command), command);
		}
		// The two-player /tp is refused if either name is offline.
		assertEquals(List.of("[Alice] " + NOT_ONLINE), server.run("Alice: /tp Bob Zed"));
		assertEquals(List.of("[Alice] " + NOT_ONLINE), server.run("Alice: /tp Zed Bob"));
		assertEquals(List.of("[Alice] " + NOT_ONLINE), server.run("Alice: /tphere Zed"));
		assertEquals(List.of("[Alice] " + P + "§cUsage: /tp <player> [player]"), server.run("Alice: /tp"));
		assertEquals(List.of("[Alice] " + P + "§cUsage: /tphere <player>"), server.run("Alice: /tphere"));
		assertEquals(List.of("[Alice] " + P + "§cUsage: /tpall"), server.run("Alice: /tpall Bob"));
		// Each of the three is refused from the console, even when it names an online player.
		for (String command : new String[] { "/tp Bob", "/tphere Bob", "/tpall" }) {
			assertEquals(List.of("[console] " + P + "§cThis cannot be done from the console."), server.run(command));
		}
	}

	@Test
	void setsTheSpawnAndTakesPlayersThereAlsoAfterARestart() throws Exception {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "join Bob op");
		assertEquals(List.of("[Alice] " + NO_SPAWN), server.run("Alice: /spawn"));
		// Bob sets the spawn at his own position, x 10.5.
		assertEquals(List.of("[Bob] " + P + "§7The spawn was set."), server.run("Bob: /setspawn"));
		assertEquals(List.of(at("Alice", 10.5), "[Alice] " + P + "§7You were teleported to the spawn."),
				server.run("Alice: /spawn"));
		server.stop();
		String file = Files.readString(new File(folder, "plugins/SuperSystem/spawn.yml").toPath());
		// The file holds one spawn section with world, x, y, z, yaw and pitch, in block style with
		// a two-space indent.
		assertEquals("spawn:\n  world: world\n  x: 10.5\n  y: 64.0\n  z: 0.5\n  yaw: 0.0\n  pitch: 0.0\n", file);

		server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
		// When the sender is not the target, both are told.
		assertEquals(List.of(at("Bob", 10.5), "[Bob] " + P + "§7You were teleported to the spawn.",
				"[Alice] " + P + "§7You teleported §eBob §7(Bob) to the spawn."), server.run("Alice: /spawn Bob"));
	}

	@Test
	void spawnChecksPermissionPlayerAndSpawnInThatOrder() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
		// The offline Zed is reported before the spawn, which is not set yet.
		assertEquals(List.of("[Alice] " + NOT_ONLINE), server.run("Alice: /spawn Zed"));
		assertEquals(List.of("[Alice] " + NO_SPAWN), server.run("Alice: /spawn Bob"));
		assertEquals(List.of("[Bob] " + NO_PERM), server.run("Bob: /spawn"));
		assertEquals(List.of("[Bob] " + NO_PERM), server.run("Bob: /spawn Alice"));
		server.run("Bob: /setspawn");
		// Bob's refused /setspawn must not create the file.
		assertFalse(new File(folder, "plugins/SuperSystem/spawn.yml").exists());
		assertEquals(List.of("[console] " + P + "§cThis cannot be done from the console."), server.run("/setspawn"));
		assertEquals(List.of("[console] " + P + "§cThis cannot be done from the console."), server.run("/spawn Bob"));
	}

	@Test
	void everyWayToTheSpawnReadsEachOfItsKeys() throws Exception {
		File spawn = new File(folder, "plugins/SuperSystem/spawn.yml");
		spawn.getParentFile().mkdirs();
		// Each key gets a distinct value, so reading a wrong or missing key would change the line.
		Files.writeString(spawn.toPath(), "spawn: {world: world, x: 1.5, y: 70.0, z: -3.5, yaw: 90.0, pitch: 45.0}\n");
		StandInServer server = TestServer.start(folder);
		String there = "teleported to world 1.5 70.0 -3.5 yaw 90.0 pitch 45.0";
		// Joining also takes the player to the spawn, as the first printed line.
		assertEquals("* Alice " + there, server.run("join Alice op").get(0));
		assertEquals("* Alice " + there, server.run("Alice: /spawn").get(0));
		assertEquals("* Alice " + there, server.run("Alice: /spawn Alice").get(0));
	}

	@Test
	void whoJoinsIsAnnouncedGreetedAndTakenToTheSpawnTwice() {
		StandInServer server = TestServer.start(folder);
		// Alice, first to join, stands at 0.5 and sets the spawn there.
		server.run("join Alice op", "Alice: /setspawn");
		String joined = P + "§eBob §7(Bob) joined the server.";
		// A join prints, in order: the teleport, the join notice to each player and the console,
		// the welcome and the login line.
		assertEquals(List.of(at("Bob", 0.5), "[Alice] " + joined, "[Bob] " + joined, "[console] " + joined,
				"[Bob] " + P + "§7Welcome, §eBob§7!", "[Bob] §7You are logged in as §eBob§7."), server.run("join Bob"));
		// The teleport repeats during the later wait with no other output.
		assertEquals(List.of(at("Bob", 0.5)), server.run("wait 10"));
	}

	@Test
	void whoQuitsIsSeenOff() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice", "join Bob");
		String left = P + "§eBob §7(Bob) left the server.";
		assertEquals(List.of("[Alice] " + left, "[Bob] " + left, "[console] " + left), server.run("quit Bob"));
	}

	@Test
	void theSwitchesInTheConfigChangeWhatAJoinAndAQuitDo() throws Exception {
		// With both custom messages off and chat clearing on, Bob's join prints 101 blank lines, a
		// clear notice without prefix, then the default join line to Bob and the console.
		StandInServer server = start("custom-join-message: false\ncustom-quit-message: false\nshow-motd: false\n"
				+ "teleport-to-spawn: false\nclear-chat-on-join: true\n");
		List<String> join = server.run("join Bob");
		List<String> expected = new ArrayList<>(Collections.nCopies(101, "[Bob]  "));
		expected.addAll(List.of("[Bob] §7Your chat was cleared.", "[Bob] §eBob joined the game", "[console] §eBob joined the game"));
		assertEquals(expected, join);
		// Only the console sees the default quit line, because Bob has left.
		assertEquals(List.of("[console] §eBob left the game"), server.run("quit Bob"));
		server.stop();

		// hide-join-message removes the default join line, while the welcome still appears.
		server = start("custom-join-message: false\nhide-join-message: true\nteleport-to-spawn: false\n");
		join = server.run("join Bob");
		assertFalse(printed(join, "joined"));
		assertTrue(printed(join, "Welcome"));
	}

	@Test
	void vanishedPlayersAreHiddenFromWhoeverJoins() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "Alice: /vanish", "join Bob op", "Bob: /vanish");
		List<String> join = server.run("join Carol");
		// Each vanished player is hidden from the newcomer.
		assertTrue(printed(join, "* Carol can no longer see Alice"));
		assertTrue(printed(join, "* Carol can no longer see Bob"));
	}
}
