/*
 * Drives the EnchantEffect plug-in through a Server that is built over a temporary folder and fed
 * text lines; results are read from its captured output or from Steve. start builds the server,
 * loads the compiled plug-in from target/classes and joins Steve. run clears the capture first, so
 * each call returns only the output of its own lines. The tests cover the setname, enchant and
 * effect subcommands with their level costs and refusals, and the potion effects that an item with
 * effect lore gives when it is worn, swung or eaten.
 */
package com.gmail.mcintire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnchantEffectTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Player steve;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
		run("join Steve");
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
	public void commandAloneListsTheCommands() throws Exception {
		assertTrue(run("as Steve enchanteffect").contains("/enchanteffect setname <name>"));
	}

	@Test
	public void setnameRenamesTheHeldItemForLevels() throws Exception {
		// 6 levels fall to 1, so a rename costs 5, and the second rename with 1 level left is
		// refused.
		run("give Steve DIAMOND_SWORD", "xp Steve 6", "as Steve enchanteffect setname Blade");
		assertEquals("Blade", steve.getItemInHand().getItemMeta().getDisplayName());
		assertEquals(1, steve.getLevel());
		assertTrue(run("as Steve enchanteffect setname Sword").contains("Insuffecient Levels"));
	}

	@Test
	public void enchantPutsTheEnchantmentOnForItsCost() throws Exception {
		// 10 levels fall to 4, so sharpness 2 cost 6; DAMAGE_ALL is the API name of sharpness.
		run("give Steve DIAMOND_SWORD", "xp Steve 10", "as Steve enchanteffect enchant sharpness 2");
		assertEquals(Integer.valueOf(2), steve.getItemInHand().getEnchantments().get(Enchantment.DAMAGE_ALL));
		assertEquals(4, steve.getLevel());
	}

	@Test
	public void enchantRefusals() throws Exception {
		run("give Steve DIAMOND_SWORD", "xp Steve 10");
		assertTrue(run("as Steve enchanteffect enchant sharpness 6").contains("Level Too High"));
		assertTrue(run("as Steve enchanteffect enchant sharpness 4").contains("Not Enough Levels"));
		assertTrue(run("as Steve enchanteffect enchant glowing 1").contains("Could not find specified enchant."));
		assertTrue(run("as Steve enchanteffect enchant sharpness").contains("You must specify a level!"));
		// None of the refusals above may touch the sword or the 10 levels.
		assertTrue(steve.getItemInHand().getEnchantments().isEmpty());
		assertEquals(10, steve.getLevel());
	}

	@Test
	public void disabledCheckAndCostReadTheSameKey() throws Exception {
		// Files.write needs the plug-in folder that the @Before enable created; start then builds
		// a new server, so the plug-in reads unbreaking at 2 and the four protections at -1.
		Files.write(new File(folder.getRoot(), "plugins/EnchantEffect/config.yml").toPath(),
				Arrays.asList("levelcost:", "  enchant:", "    unbreaking: 2", "    armor:", "      fire: -1", "      fall: -1",
						"      blast: -1", "      projectile: -1"));
		start();
		run("give Steve DIAMOND_HELMET", "xp Steve 10", "as Steve enchanteffect enchant unbreaking 3");
		// The 6 levels spent are the configured 2 times unbreaking level 3.
		assertEquals(4, steve.getLevel());
		for (String name : new String[] {"fireprotection", "featherfalling", "blastprotection", "projectileprotection"}) {
			assertTrue(run("as Steve enchanteffect enchant " + name + " 1").contains("That enchant is disabled"));
		}
		assertEquals(4, steve.getLevel());
	}

	@Test
	public void effectWritesTheLoreForLevels() throws Exception {
		run("give Steve DIAMOND_SWORD", "xp Steve 100", "as Steve enchanteffect effect poison 2 90");
		// Level 2 shows as II and 90 seconds as 1:30, and Steve is left with 0 of the 100 levels.
		assertEquals(Arrays.asList("Poison II (1:30)"), steve.getItemInHand().getItemMeta().getLore());
		assertEquals(0, steve.getLevel());
		assertTrue(run("as Steve enchanteffect effect glowing 2 90").contains("Effect not found!"));
		assertTrue(run("as Steve enchanteffect effect poison 2").contains("Correct format is"));
	}

	@Test
	public void wornArmorGivesItsEffectUntilTakenOff() throws Exception {
		// wear swaps hand and helmet: the first wear moves whatever Steve held onto his head, the
		// second puts the lored helmet on and fires the inventory-close event, and the third takes
		// it off.
		run("wear Steve", "give Steve DIAMOND_HELMET", "xp Steve 100", "as Steve enchanteffect effect nightvision 1 30",
				"wear Steve");
		// Night vision from worn armor lasts Integer.MAX_VALUE ticks, and effect level 1 is
		// amplifier 0.
		assertTrue(run("look Steve").contains("NIGHT_VISION duration 2147483647 amplifier 0"));
		run("wear Steve");
		assertFalse(steve.hasPotionEffect(PotionEffectType.NIGHT_VISION));
	}

	@Test
	public void plainArmorGivesNoEffect() throws Exception {
		run("give Steve DIAMOND_HELMET", "wear Steve");
		assertTrue(steve.getActivePotionEffects().isEmpty());
	}

	@Test
	public void hittingGivesTheOneHitTheEffect() throws Exception {
		run("give Steve DIAMOND_SWORD", "xp Steve 100", "as Steve enchanteffect effect poison 2 90", "spawn zombie",
				"hit Steve zombie");
		// 90 seconds at 20 ticks each is 1800 ticks, and effect level 2 is amplifier 1.
		assertTrue(run("look zombie").contains("POISON duration 1800 amplifier 1"));
	}

	@Test
	public void eatingGivesTheEffectAndDyingClearsIt() throws Exception {
		run("give Steve APPLE", "xp Steve 100", "as Steve enchanteffect effect speed 1 10", "eat Steve");
		// 10 seconds is 200 ticks; killing Steve fires the player death event, after which no
		// effect may remain.
		assertTrue(run("look Steve").contains("SPEED duration 200 amplifier 0"));
		run("kill Steve");
		assertTrue(steve.getActivePotionEffects().isEmpty());
	}
}
