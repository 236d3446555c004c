/*
 * Checks the OpPowers commands through a Server fed text lines, with Steve and Alex online.
 * Commands without as run from the console, whose replies start with [to CONSOLE]; as Alex or as
 * Steve runs them as that player. The tests cover slay, explode, move, slap, vanish, fly and the
 * notes, plus the config.yml written at enable and the refusals for offline players and missing
 * arguments.
 */
package com.gmail.mcintire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpPowersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Player steve;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		run("join Steve", "join Alex");
		steve = server.getPlayer("Steve");
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void enablingWritesConfigAndStartsMetrics() throws Exception {
		// The handler joins the OpPowers logger before start runs again, because the @Before
		// enable happened before anything listened.
		final List<String> logged = new ArrayList<String>();
		Logger logger = Logger.getLogger("OpPowers");
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		start();
		assertTrue(new File(folder.getRoot(), "plugins/OpPowers/config.yml").isFile());
		assertTrue(logged.toString().contains("Metrics started"));
	}

	@Test
	public void slayKillsThePlayer() throws Exception {
		run("slay Steve");
		assertEquals(0.0, steve.getHealth(), 0);
	}

	@Test
	public void explodeAtThePlayer() throws Exception {
		// With no power given, the explosion has power 2.0, no fire and breaks blocks, and it
		// happens at Steve's join point 0,64,0.
		assertTrue(run("explode Steve").contains("[explosion at world 0.0,64.0,0.0, power 2.0, fire false, breaks blocks true]"));
		assertTrue(run("explode Steve 4.5").contains("power 4.5"));
		// A power that is not a number gives this single console line and no explosion.
		assertEquals("[to CONSOLE] Error[Numbers not recognized]\n", run("explode Steve big"));
	}

	@Test
	public void explodeBreaksNoBlocksWhenDestroyBlockIsFalse() throws Exception {
		// Overwrites the written config and restarts, so destroyBlock false reaches the plug-in.
		Files.write(new File(folder.getRoot(), "plugins/OpPowers/config.yml").toPath(), Arrays.asList("destroyBlock: false"));
		start();
		assertTrue(run("explode Steve").contains("power 2.0, fire false, breaks blocks false]"));
	}

	@Test
	public void moveTeleportsUnlessANumberIsBad() throws Exception {
		run("move Steve 10 70 -3");
		assertEquals("world 10.0,70.0,-3.0", steve.getLocation().toString());
		// One bad coordinate cancels the whole move and leaves the earlier place.
		run("move Steve 1 high 2");
		assertEquals("world 10.0,70.0,-3.0", steve.getLocation().toString());
	}

	@Test
	public void slapTellsThePlayerWho() throws Exception {
		assertEquals("[to Steve] Alex has slapped you!\n", run("as Alex slap Steve"));
	}

	@Test
	public void vanishHidesAndUnvanishShows() throws Exception {
		Player alex = server.getPlayer("Alex");
		run("as Steve vanish");
		assertFalse(alex.canSee(steve));
		run("as Steve unvanish");
		assertTrue(alex.canSee(steve));
	}

	@Test
	public void flyToggles() throws Exception {
		run("as Steve fly");
		assertTrue(steve.getAllowFlight());
		run("as Steve fly");
		assertFalse(steve.getAllowFlight());
	}

	@Test
	public void notesAreOnePerNameAndOutliveARestart() throws Exception {
		// Notes are set on Steve and then on STEVE. After a new server starts, only the second
		// note, with its writer, is found under steve, so there is one note per name regardless of
		// case and it outlives the server.
		run("as Alex setnotes Steve griefed spawn", "as Steve setnotes STEVE second note");
		server.stop();
		start();
		String notes = run("getnotes steve");
		assertTrue(notes.contains("Note Created By: Steve"));
		assertTrue(notes.contains("Notes On: STEVE"));
		assertTrue(notes.contains("Notes: second note"));
		assertEquals("[to CONSOLE] Info Not Found!\n", run("getnotes Alex"));
	}

	@Test
	public void offlinePlayersAndMissingArguments() throws Exception {
		for (String command : new String[] { "slay", "explode", "move", "slap" }) {
			// The command name is the assertion message, so a failure shows which command it was.
			assertEquals(command, "[to CONSOLE] \u00a7cPlayer Bob is not online\n", run(command + " Bob"));
			// A bare command shows its usage line.
			assertTrue(command, run(command).contains("/" + command + " <player>"));
		}
		assertTrue(run("getnotes").contains("/getnotes <player>"));
		assertTrue(run("setnotes").contains("/setnotes <player>"));
	}
}
