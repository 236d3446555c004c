/*
 * Checks that the NoEnchants plug-in strips the enchantments from a held item when Steve uses it,
 * unless he is an op. start gives Steve a sword with sharpness 2 and knockback 1, then clears the
 * output so only the click's messages are compared.
 */
package com.gmail.mcintire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoEnchantsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private ItemStack sword;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		server.handle("join Steve");
		server.handle("give Steve DIAMOND_SWORD");
		// sword is the stack read from Steve's hand, and the tests check this same object after
		// the click.
		sword = server.getPlayer("Steve").getItemInHand();
		sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2);
		sword.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
		out.reset();
	}

	@Test
	public void usingAnItemRemovesItsEnchantments() throws Exception {
		server.handle("click Steve");
		assertTrue(sword.getEnchantments().isEmpty());
		// There is one message per removed enchantment, so two lines for the two added.
		assertEquals("[to Steve] \u00a7cRemoved Enchant from item.\n[to Steve] \u00a7cRemoved Enchant from item.\n",
				out.toString("UTF-8"));
	}

	@Test
	public void aPlayerWithBypassKeepsThem() throws Exception {
		server.handle("op Steve");
		server.handle("click Steve");
		assertEquals(2, sword.getEnchantments().size());
	}
}
