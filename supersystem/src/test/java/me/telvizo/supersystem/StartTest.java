/*
 * Checks plugin start-up: the files written to the data folder, the console banner, which
 * permission plugins it reports, and that every command is registered. TestServer.start with two
 * booleans sets whether GroupManager and PermissionsEx are present.
 */
package me.telvizo.supersystem;

import static me.telvizo.supersystem.TestServer.printed;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.StandInServer;

class StartTest {

	@TempDir
	File folder;

	@Test
	void enablesWritesItsFilesAndRegistersEveryCommand() {
		StandInServer server = TestServer.start(folder);
		List<String> out = server.output();
		assertTrue(new File(folder, "plugins/SuperSystem/config.yml").isFile());
		assertTrue(new File(folder, "plugins/SuperSystem/messages.yml").isFile());
		assertTrue(printed(out, "[console] §6§lSuperSystem"));
		assertTrue(printed(out, "Version: §e1.0"));
		assertTrue(printed(out, "No permission plugin found"));
		server.run("join Alice op");
		// Alice is op, so each of these 29 commands must answer her with something, and that
		// answer must not be Unknown command.
		for (String command : new String[] { "gamemode", "fly", "heal", "tp", "tphere", "clearchat", "clearmychat",
				"tpall", "ping", "god", "clearinventory", "invsee", "killmobs", "broadcast", "speed", "flyspeed",
				"walkspeed", "vanish", "fix", "repair", "msg", "reply", "chatcolor", "skull", "spawn", "setspawn",
				"mask", "title", "supersystem" }) {
			List<String> answer = server.run("Alice: /" + command);
			assertFalse(answer.isEmpty(), command);
			assertFalse(printed(answer, "Unknown command"), command);
		}
	}

	@Test
	void namesThePermissionPluginItFinds() {
		assertTrue(printed(TestServer.start(new File(folder, "gm"), true, false).output(), "GroupManager found."));
		assertTrue(printed(TestServer.start(new File(folder, "pex"), false, true).output(), "PermissionsEx found."));
		// With both plugins present, both names are given in one line.
		assertTrue(printed(TestServer.start(new File(folder, "both"), true, true).output(),
				"GroupManager and PermissionsEx found."));
	}
}
