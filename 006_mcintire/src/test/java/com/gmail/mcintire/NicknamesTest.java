/*
 * Checks the Nicknames plug-in with a color and a format, through a Server fed text lines, by
 * reading Steve's display name. Tests that call stop and start build a second server over the same
 * temporary folder to see what is saved. The expected names are built from ChatColor codes, so
 * every code in front is part of what must match.
 */
package com.gmail.mcintire;

import static org.bukkit.ChatColor.BOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RESET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NicknamesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		run("join Steve");
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	private String displayName() {
		return server.getPlayer("Steve").getDisplayName();
	}

	@Test
	public void enablingWritesConfig() throws Exception {
		assertTrue(new File(folder.getRoot(), "plugins/Nicknames/config.yml").isFile());
	}

	@Test
	public void setnicknameWithColorAndFormatShowsItAndAJoinShowsItAgain() throws Exception {
		run("as Steve setnickname Steve Bob green bold");
		// The color code, then the format code, then ~ and the nickname, then a closing RESET.
		assertEquals(GREEN.toString() + BOLD + "~Bob" + RESET, displayName());
		server.stop();
		start();
		assertEquals(GREEN.toString() + BOLD + "~Bob" + RESET, displayName());
	}

	@Test
	public void setnicknameWithoutColorShowsAtOnce() throws Exception {
		run("setnickname Steve Bob");
		// When the nickname is set at once with no color, only one RESET stands in front.
		assertEquals(RESET + "~Bob" + RESET, displayName());
	}

	@Test
	public void setnicknameWithColorKeepsItAtAJoin() throws Exception {
		run("setnickname Steve Bob green", "join Steve");
		// After a rejoin with a color but no format, the green code appears twice.
		assertEquals(GREEN.toString() + GREEN + "~Bob" + RESET, displayName());
	}

	@Test
	public void setnicknameWithPartOfTheNameKeepsOneRow() throws Exception {
		run("setnickname Ste Bob", "setnickname Ste Rob", "join Steve");
		// Ste reaches Steve by prefix; the second nickname replaces the first, and the rejoin
		// shows two RESET codes in front.
		assertEquals(RESET.toString() + RESET + "~Rob" + RESET, displayName());
	}

	@Test
	public void setnicknameRefusals() throws Exception {
		assertEquals("[to CONSOLE] Please Enter a Valid color\n", run("setnickname Steve Bob mauve"));
		// An unknown format gets the same message as an unknown color.
		assertEquals("[to CONSOLE] Please Enter a Valid color\n", run("setnickname Steve Bob green shiny"));
		assertEquals("[to CONSOLE] Bob is not online.\n", run("setnickname Bob Bobby"));
		assertEquals("[to CONSOLE] /setnickname <player> <nickname> [color] [format]\n", run("setnickname Steve"));
		assertEquals("Steve", displayName());
	}

	@Test
	public void resetnickPutsTheRealNameBackWithoutFormat() throws Exception {
		run("setnickname Steve Bob green bold", "resetnick Steve");
		assertEquals("Steve", displayName());
		run("join Steve");
		// After resetnick, a rejoin shows the real name with two RESET codes in front and no ~.
		assertEquals(RESET.toString() + RESET + "Steve" + RESET, displayName());
	}
}
