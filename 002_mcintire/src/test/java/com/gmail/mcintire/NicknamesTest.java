/*
 * Checks the Nicknames plug-in through a Server fed text lines, reading Steve's display name after
 * setnickname and resetnick. Each test gets a fresh temporary folder, so no nickname is saved when
 * it starts. Tests that call stop and start build a second server over the same folder to see what
 * survives.
 */
package com.gmail.mcintire;

import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RESET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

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
	public void setnicknameShowsItAndAJoinShowsItAgain() throws Exception {
		run("as Steve setnickname Steve Bob green");
		assertEquals(GREEN + "~Bob" + RESET, displayName());
		server.stop();
		// A new server over the same folder finds the saved nickname when Steve joins again.
		start();
		assertEquals(GREEN + "~Bob" + RESET, displayName());
	}

	@Test
	public void setnicknameWithPartOfTheNameKeepsOneRow() throws Exception {
		// Ste reaches Steve by name prefix; the second nickname replaces the first, and with no
		// color the rejoin shows one RESET code in front.
		run("setnickname Ste Bob", "setnickname Ste Rob", "join Steve");
		assertEquals(RESET + "~Rob" + RESET, displayName());
	}

	@Test
	public void setnicknameRefusals() throws Exception {
		// Each refusal prints exactly one console line and leaves the real name shown.
		assertEquals("[to CONSOLE] Please Enter a Valid color\n", run("setnickname Steve Bob mauve"));
		assertEquals("[to CONSOLE] Bob is not online.\n", run("setnickname Bob Bobby"));
		assertEquals("[to CONSOLE] /setnickname <player> <nickname> [color]\n", run("setnickname Steve"));
		assertEquals("Steve", displayName());
	}

	@Test
	public void resetnickPutsTheRealNameBack() throws Exception {
		run("setnickname Steve Bob green", "resetnick Steve");
		assertEquals("Steve", displayName());
		// After resetnick, a rejoin shows ~Steve rather than the bare real name.
		run("join Steve");
		assertEquals(RESET + "~Steve" + RESET, displayName());
	}

	@Test
	public void noTildaWhenTildaIsFalse() throws Exception {
		// Overwrites the config that enabling wrote with tilda false and restarts, so the nickname
		// gets no ~ in front.
		Files.write(new File(folder.getRoot(), "plugins/Nicknames/config.yml").toPath(), Arrays.asList("tilda: false"));
		start();
		run("setnickname Steve Bob");
		assertEquals(RESET + "Bob" + RESET, displayName());
	}
}
