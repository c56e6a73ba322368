package me.telvizo.supersystem;

import java.io.File;
import java.util.List;

import stubs.server.StandInServer;

/** Starts the stand-in server in a folder with the plug-in built in target/classes, as the server loads it. */
final class TestServer {

	private TestServer() {
	}

	static StandInServer start(File folder, boolean groupManager, boolean permissionsEx) {
		StandInServer server = new StandInServer(folder, groupManager, permissionsEx);
		// The path is relative to the working directory, so the tests need compiled classes in the
		// module's target folder.
		server.loadPlugin(new File("target/classes"));
		server.start();
		return server;
	}

	static StandInServer start(File folder) {
		return start(folder, false, false);
	}

	/** Whether one of the lines holds the text. */
	static boolean printed(List<String> lines, String text) {
		// Substring match: a short text matches any line that contains it.
		return lines.stream().anyMatch(l -> l.contains(text));
	}
}
