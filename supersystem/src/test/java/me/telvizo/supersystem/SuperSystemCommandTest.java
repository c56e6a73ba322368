/*
 * Checks /supersystem: its usage line, and that reload rereads messages.yml from disk for the
 * console and an op but not for other players.
 */
package me.telvizo.supersystem;

import static me.telvizo.supersystem.TestServer.printed;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class SuperSystemCommandTest {

	@TempDir
	File folder;

	@Test
	void showsItsUsageAndReloadsForTheConsoleAndAnOpOnly() throws Exception {
		StandInServer server = TestServer.start(folder);
		server.run("join Alice op", "join Bob");
		assertTrue(printed(server.run("/supersystem"), "[console] §6[§eSuperSystem§6] §7§e/supersystem reload"));
		// Bob is not op, yet he still sees the usage line.
		assertTrue(printed(server.run("Bob: /supersystem"), "[Bob] §6[§eSuperSystem§6] §7§e/supersystem reload"));

		File messages = new File(folder, "plugins/SuperSystem/messages.yml");
		// Changing the text on disk shows in the reply whether reload reread the file.
		Files.writeString(messages.toPath(), Files.readString(messages.toPath())
				.replace("The config and the messages were reloaded.", "Reloaded!"));
		assertTrue(printed(server.run("/supersystem reload"), "[console] §6[§eSuperSystem§6] §7§aReloaded!"));
		List<String> reloaded = server.run("Alice: /supersystem reload");
		assertTrue(printed(reloaded, "[Alice] §6[§eSuperSystem§6] §7§aReloaded!"));
		// A successful reload is not followed by the usage line.
		assertFalse(printed(reloaded, "[Alice] /supersystem"));
		List<String> refused = server.run("Bob: /supersystem reload");
		assertTrue(printed(refused, "[Bob] §6[§eSuperSystem§6] §7§cYou do not have permission to do that."));
		// Bob's refused reload must not print the new text.
		assertFalse(printed(refused, "Reloaded!"));
	}
}
