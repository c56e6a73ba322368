/*
 * Checks chat formatting, anti-spam, private messages, broadcasts, chat clearing, ping and the
 * colour list by scripting a StandInServer made by TestServer. Each run call takes script lines
 * such as "join Alice op", "Alice: hi" or "wait 99" and returns the lines printed meanwhile, each
 * tagged with its recipient in brackets. Expected lines are built from the plugin prefix PR plus
 * the message text, so changing a message or its colour codes means updating the matching string
 * here.
 */
package me.telvizo.supersystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class ChatAndMessagesTest {

	/**
	 * Starts plugin messages; chat lines, broadcasts and the blank clearing lines are sent without
	 * it.
	 */
	private static final String PR = "§6[§eSuperSystem§6] §7";

	@TempDir
	File folder;

	/**
	 * Setup output is discarded, so later assertions see only the lines their own run call prints.
	 */
	private StandInServer start(String... lines) {
		StandInServer server = TestServer.start(folder);
		server.run(lines);
		return server;
	}

	/**
	 * Counts exact matches, so the blank "[Alice]  " lines are tallied apart from the notices
	 * around them.
	 */
	private static long count(List<String> lines, String line) {
		return lines.stream().filter(line::equals).count();
	}

	/**
	 * Seeds plugins/<plugin>/users.yml under dir, creating the folders first, before a server is
	 * started there.
	 */
	private static void users(File dir, String plugin, String yaml) throws IOException {
		File file = new File(dir, "plugins/" + plugin + "/users.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	/**
	 * Returns only the first printed line, which is Alice's own copy of her chat line.
	 */
	private static String chat(File dir, boolean groupManager, boolean permissionsEx) {
		StandInServer server = TestServer.start(dir, groupManager, permissionsEx);
		server.run("join Alice op");
		return server.run("Alice: hi").get(0);
	}

	@Test
	void chatReachesEveryoneInTheConfiguredFormat() {
		StandInServer server = start("join Alice op", "join Bob");
		// The % and the untranslated &c show that the player's text is neither used as a format
		// pattern nor colour-translated, while the surrounding format is.
		String line = "§8[§7default§8] §rAlice§8: §f100% sure &cnot red";
		// Players receive the line in join order, and the console receives it last.
		assertEquals(List.of("[Alice] " + line, "[Bob] " + line, "[console] " + line),
				server.run("Alice: 100% sure &cnot red"));
	}

	@Test
	void chatTakesPrefixSuffixAndGroupFromGroupManagerElsePermissionsEx() throws IOException {
		// Unlike the message, prefix and suffix are colour-translated, and the % in the prefix
		// stays literal.
		String gm = "users: {Alice: {group: admin, prefix: '&c[100%] ', suffix: ' &7*'}}";
		String pex = "users: {Alice: {group: vip, prefix: '&a[VIP] ', suffix: ''}}";
		String byGroupManager = "[Alice] §8[§7admin§8] §r§c[100%] Alice §7*§8: §fhi";
		// Each case uses its own subfolder, so the servers never share a users.yml.
		users(new File(folder, "gm"), "GroupManager", gm);
		assertEquals(byGroupManager, chat(new File(folder, "gm"), true, false));
		users(new File(folder, "pex"), "PermissionsEx", pex);
		// An empty suffix leaves nothing between the name and the colon.
		assertEquals("[Alice] §8[§7vip§8] §r§a[VIP] Alice§8: §fhi", chat(new File(folder, "pex"), false, true));
		users(new File(folder, "both"), "GroupManager", gm);
		users(new File(folder, "both"), "PermissionsEx", pex);
		// With both plugins present, the GroupManager data wins.
		assertEquals(byGroupManager, chat(new File(folder, "both"), true, true));
	}

	@Test
	void antiSpamBlocksTheFourthLineUntilItsTimeHasPassedAndSparesOps() {
		StandInServer server = start("join Alice op", "join Bob");
		// Alice is op, so all four of her lines pass: 4 lines times 3 recipients (Alice, Bob,
		// console) gives 12.
		assertEquals(12, server.run("Alice: a", "Alice: b", "Alice: c", "Alice: d").size());
		// Bob's first three lines pass, 3 times 3 giving 9; the limit stops his fourth.
		assertEquals(9, server.run("Bob: one", "Bob: two", "Bob: three").size());
		List<String> blocked = List.of("[Bob] " + PR + "§cPlease do not spam: wait a moment before you chat again.");
		assertEquals(blocked, server.run("Bob: four"));
		// After a wait of 99 the fifth line is still blocked, and only Bob sees the warning.
		assertEquals(blocked, server.run("wait 99", "Bob: five"));
		// One more wait, 100 in all, lets the sixth line through, so the blocked fifth line did
		// not restart the wait; index 1 is Bob's copy, after Alice's.
		assertEquals("[Bob] §8[§7default§8] §rBob§8: §fsix", server.run("wait 1", "Bob: six").get(1));
	}

	@Test
	void antiSpamCountsTheLinesOfEachPlayerApart() {
		// Were lines counted across players, Dave's second line would be the fourth and would be
		// blocked.
		StandInServer server = start("join Bob", "join Carol", "join Dave", "Bob: one", "Carol: one", "Dave: one");
		assertEquals("[Dave] §8[§7default§8] §rDave§8: §ftwo", server.run("Dave: two").get(2));
	}

	@Test
	void msgReachesBothPlayersInTheirFormats() {
		// Neither player is op here, so /msg works without op, unlike /reply.
		StandInServer server = start("join Alice", "join Bob");
		assertEquals(List.of("[Alice] §8[§7me §8» §eBob§8] §fhi there ", "[Bob] §8[§eAlice §8» §7me§8] §fhi there "),
				server.run("Alice: /msg Bob hi there"));
		// The check against oneself ignores case, so alice is refused as Alice herself.
		assertEquals(List.of("[Alice] " + PR + "§cYou cannot send a message to yourself."),
				server.run("Alice: /msg alice hi"));
	}

	@Test
	void replyAnswersTheLastPartner() {
		// Alice's /msg makes each of the two the other's partner, so Bob's /reply reaches Alice,
		// sender's copy first.
		StandInServer server = start("join Alice op", "join Bob op", "Alice: /msg Bob hi");
		assertEquals(List.of("[Bob] §8[§7me §8» §eAlice§8] §fhello back ", "[Alice] §8[§eBob §8» §7me§8] §fhello back "),
				server.run("Bob: /reply hello back"));
		assertEquals(List.of("[Bob] " + PR + "§cUsage: /msg <player> <message>"), server.run("Bob: /reply"));
		// Messaging Carol replaces Alice's partner, so her next /reply goes to Carol instead of
		// Bob.
		server.run("join Carol op", "Alice: /msg Carol hi");
		assertEquals(List.of("[Alice] §8[§7me §8» §eCarol§8] §fagain ", "[Carol] §8[§eAlice §8» §7me§8] §fagain "),
				server.run("Alice: /reply again"));
	}

	@Test
	void msgAndReplyRefuseAMissingMessageOrPartner() {
		StandInServer server = start("join Alice op", "join Bob");
		String use = PR + "§cUsage: /msg <player> <message>";
		String notOnline = PR + "§cThat player is not online.";
		assertEquals(List.of("[Alice] " + use, "[Alice] " + use), server.run("Alice: /msg", "Alice: /msg Bob"));
		// Alice has messaged no one yet, so her /reply has no partner and is answered like an
		// offline player.
		assertEquals(List.of("[Alice] " + notOnline, "[Alice] " + notOnline), server.run("Alice: /msg Zed hi", "Alice: /reply hi"));
		// A script line with no speaker runs as the console.
		assertEquals(List.of("[console] " + PR + "§cThis cannot be done from the console."), server.run("/msg Bob hi"));
	}

	@Test
	void broadcastReachesEveryoneWithColours() {
		StandInServer server = start("join Alice op", "join Bob");
		String line = "§8[§cBroadcast§8] §f§aServer restart ";
		assertEquals(List.of("[Alice] " + line, "[Bob] " + line, "[console] " + line),
				server.run("Alice: /broadcast &aServer restart"));
		assertEquals(List.of("[Alice] " + PR + "§cUsage: /broadcast <message>"), server.run("Alice: /broadcast"));
	}

	@Test
	void clearChatClearsEveryPlayersChat() {
		StandInServer server = start("join Alice op", "join Bob");
		List<String> out = server.run("Alice: /clearchat");
		assertEquals(101, count(out, "[Alice]  "));
		assertEquals(101, count(out, "[Bob]  "));
		// The two players' 101 blank lines fill indices 0 to 201, so the notice at 202 is the last
		// line and the console got no blank lines.
		assertEquals(List.of("[Alice] " + PR + "§7The chat was cleared."), out.subList(202, out.size()));
		assertEquals(List.of("[Alice] " + PR + "§cUsage: /clearchat"), server.run("Alice: /clearchat now"));
	}

	@Test
	void clearMyChatClearsTheSendersChatOnly() {
		StandInServer server = start("join Alice op", "join Bob");
		List<String> out = server.run("Alice: /clearmychat");
		assertEquals(101, count(out, "[Alice]  "));
		// Only Alice's 101 blank lines come before her notice at index 101; Bob gets none.
		assertEquals(List.of("[Alice] " + PR + "§7Your chat was cleared."), out.subList(101, out.size()));
		// An argument is refused, and a second line holding only the command name follows the
		// usage line.
		assertEquals(List.of("[Alice] " + PR + "§cUsage: /clearmychat", "[Alice] /clearmychat"), server.run("Alice: /clearmychat all"));
		assertEquals(List.of("[console] " + PR + "§cThis cannot be done from the console."), server.run("/clearmychat"));
	}

	@Test
	void pingShowsTheSendersOrAnotherPlayersPing() {
		// The join lines set each player's ping, which /ping reports in ms.
		StandInServer server = start("join Alice ping 42", "join Bob ping 7");
		assertEquals(List.of("[Alice] " + PR + "§7Your ping is §e42 ms§7.", "[Alice] " + PR + "§7The ping of §eBob §7is §e7 ms§7."),
				server.run("Alice: /ping", "Alice: /ping Bob"));
		assertEquals(List.of("[Alice] " + PR + "§cThat player is not online."), server.run("Alice: /ping Zed"));
	}

	@Test
	void pingFromTheConsoleNeedsAnOnlinePlayer() {
		StandInServer server = start("join Bob ping 7");
		// The console must name a player, and the lookup ignores case, so bob finds Bob.
		assertEquals(List.of("[console] " + PR + "§cUsage: /ping [player]", "[console] " + PR + "§cThat player is not online.",
				"[console] " + PR + "§7The ping of §eBob §7is §e7 ms§7."), server.run("/ping", "/ping Zed", "/ping bob"));
	}

	@Test
	void chatColorShowsEachCodeInItsColour() {
		List<String> out = start("join Alice op").run("Alice: /chatcolor");
		assertEquals(22, out.size());
		// The ten digit codes &0 to &9 fill indices 0 to 9, so index 10 is &a; the last of the 22
		// lines, index 21, is &r.
		assertEquals(List.of("[Alice] §0&0", "[Alice] §a&a", "[Alice] §r&r"), List.of(out.get(0), out.get(10), out.get(21)));
	}

	@Test
	void aPlayerWhoIsNotOpGetsNoPermission() {
		// Alice's /msg gives Bob a partner, so his /reply is refused for permission, not for
		// lacking a partner.
		StandInServer server = start("join Alice", "join Bob", "Alice: /msg Bob hi");
		List<String> out = server.run("Bob: /reply hi", "Bob: /broadcast hi", "Bob: /clearchat", "Bob: /clearmychat",
				"Bob: /chatcolor");
		assertEquals(Collections.nCopies(5, "[Bob] " + PR + "§cYou do not have permission to do that."), out);
	}
}
