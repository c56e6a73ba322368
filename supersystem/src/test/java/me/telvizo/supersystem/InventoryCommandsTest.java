/*
 * Checks /clearinventory (alias /ci), /invsee, /fix, /repair, /killmobs and /skull: what they do,
 * what they answer and how they refuse. Lines starting with "*" record actions on the game, so
 * asserting the exact list also proves nothing else changed. Each test starts with op Alice and
 * non-op Bob online.
 */
package me.telvizo.supersystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class InventoryCommandsTest {

	private static final String P = "§6[§eSuperSystem§6] §7";
	/**
	 * Bob's notice when someone else repairs his items, the same after /fix and after /repair.
	 */
	private static final String FIXED = "[Bob] " + P + "§7Your item was repaired.";

	@TempDir
	File folder;

	StandInServer server;

	@BeforeEach
	void start() {
		server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
	}

	@Test
	void clearInventoryEmptiesInventoryAndArmourForAPlayerAndFromTheConsole() {
		server.run("give Alice DIAMOND_SWORD", "give Alice DIAMOND_HELMET", "give Bob STONE 3", "give Bob IRON_BOOTS 9");
		assertEquals(List.of("* Alice inventory cleared", "* Alice armour cleared",
				"[Alice] " + P + "§7Your inventory was cleared."), server.run("Alice: /clearinventory"));
		// From the console, the sender's notice comes before Bob's.
		assertEquals(List.of("* Bob inventory cleared", "* Bob armour cleared",
				"[console] " + P + "§7You cleared the inventory of §eBob§7.", "[Bob] " + P + "§7Your inventory was cleared."),
				server.run("/ci Bob"));
		// nothing left for a repair to mend
		assertEquals(List.of("[console] " + P + "§7You repaired the item of §eBob§7.", FIXED), server.run("/repair Bob"));
	}

	@Test
	void invseeOpensThePlayersInventory() {
		assertEquals(List.of("* Alice opened the inventory of Bob", "[Alice] " + P + "§7You opened the inventory of §eBob§7."),
				server.run("Alice: /invsee Bob"));
	}

	@Test
	void fixMendsOnlyTheItemInHand() {
		server.run("give Alice DIAMOND_SWORD 100", "give Alice DIAMOND_HELMET 50", "give Alice BOW 7");
		// Only the sword, given first, is mended, so it is the one in hand; the damaged helmet and
		// bow are left as they are.
		assertEquals(List.of("* Alice's DIAMOND_SWORD damage 0", "[Alice] " + P + "§7Your item was repaired."),
				server.run("Alice: /fix"));
	}

	@Test
	void repairMendsEveryItemCarriedAndWorn() {
		server.run("give Alice DIAMOND_SWORD 100", "give Alice DIAMOND_HELMET 50", "give Alice BOW 7");
		// Carried items are mended before worn ones, and the notice stays singular.
		assertEquals(List.of("* Alice's DIAMOND_SWORD damage 0", "* Alice's BOW damage 0", "* Alice's DIAMOND_HELMET damage 0",
				"[Alice] " + P + "§7Your item was repaired."), server.run("Alice: /repair"));
	}

	@Test
	void killmobsRemovesTheMobsButNotThePlayersAndCountsThem() {
		server.run("mob ZOMBIE 2", "mob COW");
		// Each removed mob gets a line, and the count is the number removed: 2 zombies plus 1 cow
		// make 3.
		assertEquals(List.of("* removed ZOMBIE", "* removed ZOMBIE", "* removed COW",
				"[Alice] " + P + "§7You removed §e3 §7mobs."), server.run("Alice: /killmobs"));
		// With no mobs left the command still answers, with a count of 0.
		assertEquals(List.of("[Alice] " + P + "§7You removed §e0 §7mobs."), server.run("Alice: /killmobs"));
	}

	@Test
	void skullGivesTheHeadOfThatPlayer() {
		assertEquals(List.of("* Alice got SKULL_ITEM damage 3 owner Notch", "[Alice] " + P + "§7You got the head of §eNotch§7."),
				server.run("Alice: /skull Notch"));
	}

	@Test
	void refusesAPlayerWithoutPermissionAndChangesNothing() {
		// The damaged sword and the zombie make any change show as a "*" line, which the exact
		// list would catch.
		server.run("give Bob DIAMOND_SWORD 100", "mob ZOMBIE");
		for (String command : new String[] { "clearinventory", "ci Alice", "invsee Alice", "fix", "fix Alice", "repair",
				"repair Alice", "killmobs", "skull Notch" }) {
			assertEquals(List.of("[Bob] " + P + "§cYou do not have permission to do that."), server.run("Bob: /" + command),
					command);
		}
	}

	@Test
	void answersAnUnknownPlayerOrWrongArgumentsAndChangesNothing() {
		server.run("give Bob DIAMOND_SWORD 100", "mob ZOMBIE");
		String notOnline = P + "§cThat player is not online.";
		for (String command : new String[] { "ci Carl", "invsee Carl", "fix Carl", "repair Carl" }) {
			assertEquals(List.of("[Alice] " + notOnline), server.run("Alice: /" + command), command);
		}
		// The console can name a player for /ci, /fix and /repair, but /invsee is refused to it
		// outright.
		for (String command : new String[] { "ci Carl", "fix Carl", "repair Carl" }) {
			assertEquals(List.of("[console] " + notOnline), server.run("/" + command), command);
		}
		// Each pair holds a script command with a wrong argument count and the usage text it must
		// produce.
		String[][] usages = { { "ci a b", "/clearinventory [player]" }, { "invsee", "/invsee <player>" },
				{ "fix a b", "/fix [player]" }, { "repair a b", "/fix [player]" }, { "killmobs x", "/killmobs" },
				{ "skull", "/skull <name>" } };
		for (String[] usage : usages) {
			assertEquals(List.of("[Alice] " + P + "§cUsage: " + usage[1]), server.run("Alice: /" + usage[0]), usage[0]);
		}
		assertEquals(List.of("[console] " + P + "§cUsage: /clearinventory [player]"), server.run("/ci a b"));
	}

	@Test
	void consoleNeedsAPlayerAndAnotherPlayerIsToldOfHisRepair() {
		String notHere = "[console] " + P + "§cThis cannot be done from the console.";
		for (String command : new String[] { "invsee Bob", "killmobs", "skull Notch", "fix", "repair" }) {
			assertEquals(List.of(notHere), server.run("/" + command), command);
		}
		assertEquals(List.of("[console] §cUsage: /clearinventory [player]"), server.run("/ci"));

		server.run("give Bob DIAMOND_SWORD 100", "give Bob BOW 7");
		// On another player, /fix mends only that player's held sword, and both the sender and Bob
		// are told.
		assertEquals(List.of("* Bob's DIAMOND_SWORD damage 0", "[Alice] " + P + "§7You repaired the item of §eBob§7.", FIXED),
				server.run("Alice: /fix Bob"));
		assertEquals(List.of("* Bob's DIAMOND_SWORD damage 0", "[console] " + P + "§7You repaired the item of §eBob§7.", FIXED),
				server.run("/fix Bob"));
		// On another player, /repair mends the carried bow too.
		assertEquals(List.of("* Bob's DIAMOND_SWORD damage 0", "* Bob's BOW damage 0",
				"[Alice] " + P + "§7You repaired the item of §eBob§7.", FIXED), server.run("Alice: /repair Bob"));
		assertEquals(List.of("* Bob inventory cleared", "* Bob armour cleared",
				"[Alice] " + P + "§7You cleared the inventory of §eBob§7."), server.run("Alice: /ci Bob"));
	}
}
