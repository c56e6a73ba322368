/*
 * Checks the commands that change a player's state: game mode, flight, healing, god mode, speeds
 * and vanish, used on oneself, on another player and from the console. expect runs one script line
 * and compares the printed lines in order, so an action line starting with "*" that is missing,
 * extra or out of place fails the test. Op Alice and non-op Bob are online before each test.
 */
package me.telvizo.supersystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class PlayerStateCommandsTest {

	@TempDir
	File folder;

	StandInServer server;

	@BeforeEach
	void start() {
		server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
	}

	/** The line NAME (or console) receives: the prefix, then the text. */
	static String to(String who, String text) {
		return "[" + who + "] §6[§eSuperSystem§6] §7" + text;
	}

	/**
	 * With no printed lines it asserts that nothing at all was printed, which the god mode test
	 * uses to show that damage and hunger had no effect.
	 */
	void expect(String line, String... printed) {
		assertEquals(List.of(printed), server.run(line), line);
	}

	@Test
	void gamemodeSetsTheModeOfTheSenderOrOfANamedPlayer() {
		// Digits pick the mode, 1 giving Creative and 2 Adventure; a mode word such as spectator
		// also works when it stands alone.
		expect("Alice: /gamemode 1", "* Alice game mode CREATIVE", to("Alice", "§7Your game mode is now §eCreative§7."));
		expect("Alice: /gamemode spectator", "* Alice game mode SPECTATOR",
				to("Alice", "§7Your game mode is now §eSpectator§7."));
		// From the console the target is told first, then the console.
		expect("/gamemode 2 Bob", "* Bob game mode ADVENTURE", to("Bob", "§7Your game mode is now §eAdventure§7."),
				to("console", "§7The game mode of §eBob §7is now §eAdventure§7."));
	}

	@Test
	void flyAllowsAndStartsFlightOrStopsIt() {
		// on both allows flight and starts flying; off clears both.
		expect("Alice: /fly on", "* Alice allow flight true", "* Alice flying true", to("Alice", "§7You can fly now."));
		expect("/fly off Alice", "* Alice allow flight false", "* Alice flying false",
				to("Alice", "§7You can no longer fly."), to("console", "§eAlice §7can no longer fly."));
	}

	@Test
	void healSetsHealthFireAndFood() {
		server.run("damage Alice 5", "hunger Alice 3");
		expect("Alice: /heal", "* Alice health 20.0", "* Alice fire 0", "* Alice food 20", to("Alice", "§7You were healed."));
		// Health, fire and food are set in that order; on another player the sender's notice
		// precedes the target's.
		expect("/heal Bob", "* Bob health 20.0", "* Bob fire 0", "* Bob food 20", to("console", "§7You healed §eBob§7."),
				to("Bob", "§7You were healed."));
	}

	@Test
	void aGodIsHealedTakesNoDamageAndKeepsHisFoodUntilGodEnds() {
		server.run("damage Alice 3");
		// Turning god mode on also heals, after the notice.
		expect("Alice: /god", to("Alice", "§7God mode is on."), "* Alice health 20.0", "* Alice fire 0", "* Alice food 20");
		// These three lines print nothing: plain damage, damage by Bob and hunger all leave the
		// god untouched.
		expect("damage Alice 5");
		expect("damage Alice 5 by Bob");
		expect("hunger Alice 5");
		expect("Alice: /god", to("Alice", "§7God mode is off."));
		// 15.0 is the full 20 from the god heal minus 5, so none of the damage taken during god
		// mode landed.
		expect("damage Alice 5", "* Alice health 15.0");
		expect("hunger Alice 5", "* Alice food 5");
	}

	@Test
	void speedSetsTheFlyAndWalkSpeed() {
		// The number is divided by 10: 5 gives 0.5 for both speeds.
		expect("Alice: /speed 5", "* Alice fly speed 0.5", "* Alice walk speed 0.5",
				to("Alice", "§7Your speed is now §e5§7."));
		// Reset restores fly speed 0.1 and walk speed 0.2.
		expect("Alice: /speed reset", "* Alice fly speed 0.1", "* Alice walk speed 0.2", to("Alice", "§7Your speed was reset."));
	}

	@Test
	void flyspeedSetsTheFlySpeedOnly() {
		expect("Alice: /flyspeed 10", "* Alice fly speed 1.0", to("Alice", "§7Your fly speed is now §e10§7."));
		expect("Alice: /flyspeed reset", "* Alice fly speed 0.1", to("Alice", "§7Your speed was reset."));
		// 11 is out of range: no speed is set, and only a line with the command name is printed.
		expect("Alice: /flyspeed 11", "[Alice] /flyspeed");
	}

	@Test
	void walkspeedSetsTheWalkSpeedOnly() {
		expect("Alice: /walkspeed 1", "* Alice walk speed 0.1", to("Alice", "§7Your walk speed is now §e1§7."));
		expect("Alice: /walkspeed reset", "* Alice walk speed 0.2", to("Alice", "§7Your speed was reset."));
	}

	@Test
	void vanishHidesTheSenderFromEveryOtherPlayerOrShowsHimAgain() {
		server.run("join Carol");
		// Every other online player loses sight of Alice.
		expect("Alice: /vanish", "* Bob can no longer see Alice", "* Carol can no longer see Alice",
				to("Alice", "§7You are vanished now."));
		// Asking for the state already in place changes nothing and says so.
		expect("Alice: /vanish on", to("Alice", "§cYou are already vanished."));
		expect("Alice: /vanish off", "* Bob can see Alice", "* Carol can see Alice", to("Alice", "§7You are visible again."));
		expect("Alice: /vanish off", to("Alice", "§cYou are already visible."));
		expect("Alice: /vanish on", "* Bob can no longer see Alice", "* Carol can no longer see Alice",
				to("Alice", "§7You are vanished now."));
		// Bare /vanish toggles.
		expect("Alice: /vanish", "* Bob can see Alice", "* Carol can see Alice", to("Alice", "§7You are visible again."));
	}

	@Test
	void aPlayerWhoIsNotOpGetsNopermAndNothingChanges() {
		// Bob is not op, so each command, on himself or on Alice, is refused with nothing else
		// printed.
		for (String command : new String[] { "gamemode 1", "gamemode 1 Alice", "fly on", "fly on Alice", "heal",
				"heal Alice", "god", "god Alice", "speed 3", "flyspeed 3", "walkspeed 3", "vanish" }) {
			expect("Bob: /" + command, to("Bob", "§cYou do not have permission to do that."));
		}
	}

	@Test
	void anOpActingOnAnotherPlayerTellsBothWithThatPlayersName() {
		expect("Alice: /gamemode 3 Bob", "* Bob game mode SPECTATOR", to("Bob", "§7Your game mode is now §eSpectator§7."),
				to("Alice", "§7The game mode of §eBob §7is now §eSpectator§7."));
		// enable is accepted as on, and the target is told before the sender.
		expect("Alice: /fly enable Bob", "* Bob allow flight true", "* Bob flying true", to("Bob", "§7You can fly now."),
				to("Alice", "§eBob §7can fly now."));
		expect("Alice: /heal Bob", "* Bob health 20.0", "* Bob fire 0", "* Bob food 20",
				to("Alice", "§7You healed §eBob§7."), to("Bob", "§7You were healed."));
		expect("Alice: /god Bob", to("Bob", "§7God mode is on."), to("Alice", "§7God mode of §eBob §7is on."),
				"* Bob health 20.0", "* Bob fire 0", "* Bob food 20");
		expect("Alice: /god Bob", to("Bob", "§7God mode is off."), to("Alice", "§7God mode of §eBob §7is off."));
		// The console toggles the same state that Alice switched on and off, so the damage below
		// prints nothing.
		expect("/god Bob", to("Bob", "§7God mode is on."), to("console", "§7God mode of §eBob §7is on."),
				"* Bob health 20.0", "* Bob fire 0", "* Bob food 20");
		expect("damage Bob 5");
	}

	@Test
	void anUnknownPlayerGetsNotonlineFromAPlayerOrTheConsole() {
		// An empty sender prefix runs the command as the console.
		for (String sender : new String[] { "Alice: ", "" }) {
			String who = sender.isEmpty() ? "console" : "Alice";
			for (String command : new String[] { "gamemode 1 Zed", "fly on Zed", "heal Zed", "god Zed" }) {
				expect(sender + "/" + command, to(who, "§cThat player is not online."));
			}
		}
	}

	@Test
	void unknownWordsAndOneWordConsoleModesGetTheirMessages() {
		expect("Alice: /gamemode 9", to("Alice", "§cUnknown game mode: use 0, 1, 2 or 3."));
		// A mode word before a player name is unknown; only the digits work there.
		expect("Alice: /gamemode creative Bob", to("Alice", "§cUnknown game mode: use 0, 1, 2 or 3."));
		expect("/gamemode x Bob", to("console", "§cUnknown game mode: use 0, 1, 2 or 3."));
		expect("Alice: /fly up", to("Alice", "§cUsage: /fly [on|off] [player]"));
		// A console that names no player is shown the digit form of its mode, so survival becomes
		// 0 and disable becomes off.
		expect("/gamemode survival", to("console", "§cName a player: /gamemode 0 <player>"));
		expect("/gamemode 3", to("console", "§cName a player: /gamemode 3 <player>"));
		expect("/fly on", to("console", "§cName a player: /fly on <player>"));
		expect("/fly disable", to("console", "§cName a player: /fly off <player>"));
		// An unknown mode from the console with no player gets the console refusal, not the
		// unknown-mode message.
		expect("/gamemode x", to("console", "§cThis cannot be done from the console."));
		expect("/heal", to("console", "§cThis cannot be done from the console."));
		for (String command : new String[] { "speed 3", "flyspeed 3", "walkspeed 3" }) {
			expect("/" + command, "[console] §cThis cannot be done from the console.");
		}
		expect("/vanish", to("console", "§cThis cannot be done from the console."));
	}
}
