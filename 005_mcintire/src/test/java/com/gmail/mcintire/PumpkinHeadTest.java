/*
 * Checks that the PumpkinHead plug-in puts a pumpkin on a spawning mob and drops pumpkin loot when
 * the mob dies. start spawns a zombie and clears the output, so each test sees only its own lines.
 */
package com.gmail.mcintire;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PumpkinHeadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		server.handle("spawn zombie");
		out.reset();
	}

	@Test
	public void aSpawningMobWearsAPumpkinItKeeps() throws Exception {
		server.handle("look zombie");
		// A drop chance of 0.0 means the worn pumpkin itself never drops.
		assertTrue(out.toString("UTF-8").contains("helmet PUMPKIN display name null, lore null, enchantments {}, drop chance 0.0"));
	}

	@Test
	public void aDyingMobDropsAPumpkinOrSeeds() throws Exception {
		server.handle("kill zombie");
		// matches needs the whole output to be one drop line, and either item passes.
		assertTrue(out.toString("UTF-8").matches("\\[dropped PUMPKIN(_SEEDS)? .* at world 0\\.0,64\\.0,0\\.0\\]\n"));
	}
}
