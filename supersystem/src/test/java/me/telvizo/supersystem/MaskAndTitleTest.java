/*
 * Checks masks, which set a display name and a prefix that are applied to a player's names, and
 * titles sent to everyone or to one player. Masks are saved, so the restart tests stop one
 * StandInServer and start another on the same temporary folder.
 */
package me.telvizo.supersystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class MaskAndTitleTest {

	private static final String PR = "§6[§eSuperSystem§6] §7";

	@TempDir
	File folder;

	/**
	 * Both commands need permission, so each test begins with op Alice online.
	 */
	private StandInServer startWithAlice() {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op");
		return server;
	}

	@Test
	void masksAreCreatedNamedListedWornAndDeleted() {
		StandInServer server = startWithAlice();
		assertEquals(List.of("[Alice] " + PR + "§7You created the mask §evip§7."), server.run("Alice: /mask vip create"));
		// &c is translated when stored, so the list and the wearing notice both show §c.
		server.run("Alice: /mask vip setdisplayname &c[VIP]", "Alice: /mask vip setprefix &c[V]", "Alice: /mask mod create");
		// Each mask is listed by its display name if it has one, else by its name, and each entry
		// is followed by §7.
		assertEquals(List.of("[Alice] " + PR + "§7Masks: §c[VIP]§7, mod§7"), server.run("Alice: /mask"));
		assertEquals(List.of("[Alice] " + PR + "§7You are wearing the mask §e§c[VIP]§7.",
				"* Alice display name §c[V]Alice", "* Alice list name §c[V]Alice"), server.run("Alice: /mask vip"));
		assertEquals(List.of("[Alice] " + PR + "§7You deleted the mask §evip§7."), server.run("Alice: /mask vip delete"));
		assertEquals(List.of("[Alice] " + PR + "§7Masks: mod§7"), server.run("Alice: /mask"));
	}

	@Test
	void titlesGoToEveryoneOrOnePlayerWithTheConfiguredTimes() {
		StandInServer server = startWithAlice();
		server.run("join Bob");
		// The times come from the config: fade in 10, stay 70, fade out 20, with an empty
		// subtitle.
		String times = "  subtitle  fade in 10 stay 70 fade out 20";
		assertEquals(List.of("* Alice title Hi §aall" + times, "* Bob title Hi §aall" + times),
				server.run("Alice: /title all Hi &aall"));
		assertEquals(List.of("* Bob title Hi" + times), server.run("Alice: /title player Bob Hi"));
		// With neither all nor player as its first word, the console's /title prints the text as a
		// chat line to every player and the console.
		assertEquals(List.of("[Alice] News ", "[Bob] News ", "[console] News "), server.run("/title News"));
	}

	@Test
	void aMaskIsMadeOnceAndOnlyTheUndeletedOnesAreBackAfterARestart() {
		StandInServer server = startWithAlice();
		server.run("Alice: /mask vip create", "Alice: /mask vip setdisplayname VIP", "Alice: /mask mod create");
		assertEquals(List.of("[Alice] " + PR + "§cThat mask already exists."), server.run("Alice: /mask vip create"));
		server.run("Alice: /mask mod delete");
		// Stopping and restarting on the same folder reloads only the masks that were not deleted.
		server.stop();

		server = startWithAlice();
		assertEquals(List.of("[Alice] " + PR + "§7Masks: VIP§7"), server.run("Alice: /mask"));
		assertEquals(List.of("[Alice] " + PR + "§cThat mask does not exist."), server.run("Alice: /mask mod"));
		// A mask created after a restart is saved as well and is back after the next restart.
		server.run("Alice: /mask mod create");
		server.stop();

		server = startWithAlice();
		assertEquals(List.of("[Alice] " + PR + "§7Masks: VIP§7, mod§7"), server.run("Alice: /mask"));
	}

	@Test
	void anUnknownMaskOrPlayerAndAPlayerWithoutPermissionAreRefused() {
		StandInServer server = startWithAlice();
		server.run("join Bob");
		String unknown = "[Alice] " + PR + "§cThat mask does not exist.";
		for (String line : new String[] { "/mask nope", "/mask nope setdisplayname X", "/mask nope setprefix X",
				"/mask nope delete" }) {
			assertEquals(List.of(unknown), server.run("Alice: " + line), line);
		}
		assertEquals(List.of("[Alice] " + PR + "§cThat player is not online."),
				server.run("Alice: /title player Carl Hi"));
		assertEquals(List.of("[Alice] " + PR + "§cUsage: /title <all|player> [player] <text>"),
				server.run("Alice: /title player"));
		String use = "[Alice] " + PR + "§cUsage: /mask [name] [create|setdisplayname|setprefix|delete] [text]";
		// vip must exist so that the usage errors below come from the missing text, not from an
		// unknown mask.
		server.run("Alice: /mask vip create");
		assertEquals(List.of(use, use), server.run("Alice: /mask vip setdisplayname", "Alice: /mask vip setprefix"));
		String noperm = "[Bob] " + PR + "§cYou do not have permission to do that.";
		assertEquals(List.of(noperm, noperm), server.run("Bob: /mask", "Bob: /title all Hi"));
	}

	@Test
	void aMaskWithoutDisplayNameAndPrefixIsListedAndWornByItsName() {
		StandInServer server = startWithAlice();
		server.run("Alice: /mask vip create");
		assertEquals(List.of("[Alice] " + PR + "§7Masks: vip§7"), server.run("Alice: /mask"));
		// The restart checks that a mask saved with neither a display name nor a prefix still
		// loads.
		server.stop();

		server = startWithAlice();
		// With no prefix, both names stay just Alice, and the notice shows the mask's own name.
		assertEquals(List.of("[Alice] " + PR + "§7You are wearing the mask §evip§7.", "* Alice display name Alice",
				"* Alice list name Alice"), server.run("Alice: /mask vip"));
	}
}
