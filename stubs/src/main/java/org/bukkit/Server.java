/*
 * Stand-in for the Minecraft server that loads Bukkit plug-ins. It enables each plug-in jar named
 * on its command line, then takes one line of standard input at a time: players join, type
 * commands, hold, wear, eat and hit with items, mobs spawn and die, and look prints what they are
 * like. The README lists the lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private static final Logger EBEAN_LOG = Logger.getLogger("com.avaje");
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, LivingEntity> entities = new LinkedHashMap<String, LivingEntity>();
	private final World world = new World(this, "world");
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[to CONSOLE] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public Server getServer() {
			return Server.this;
		}
	};

	/** A server whose plug-ins keep their data in folder/plugins and whose output goes to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		// Each new Server here replaces the static one that Bukkit reads, while the real
		// Bukkit.setServer refuses a second server.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		EBEAN_LOG.setLevel(Level.WARNING);
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			try {
				server.load(new File(jar));
			} catch (Exception e) {
				server.error(e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.handle(line);
		}
		server.stop();
	}

	/** Loads a plug-in jar, or a folder of its classes, and enables it. */
	public void load(File jar) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, jar, new File(folder, "plugins"));
		plugins.add(plugin);
		plugin.onEnable();
		print("[" + plugin.getName() + " enabled]");
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Carries out one line of input; an exception from a plug-in prints one line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				Player player = new Player(this, words[1], new Location(world, 0, 64, 0));
				entities.put(words[1].toLowerCase(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("as")) {
				dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("xp")) {
				player(words[1]).setLevel(Integer.parseInt(words[2]));
			} else if (words[0].equals("give")) {
				player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("wear")) {
				Player player = player(words[1]);
				ItemStack helmet = player.getInventory().getHelmet();
				player.getInventory().setHelmet(player.getItemInHand());
				player.setItemInHand(helmet);
				pluginManager.callEvent(new InventoryCloseEvent(player));
			} else if (words[0].equals("eat")) {
				Player player = player(words[1]);
				pluginManager.callEvent(new PlayerItemConsumeEvent(player, player.getItemInHand()));
				player.setItemInHand(new ItemStack(Material.AIR));
			} else if (words[0].equals("click")) {
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1])));
			} else if (words[0].equals("hit")) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(player(words[1]), entity(words[2])));
			} else if (words[0].equals("spawn")) {
				LivingEntity mob = new LivingEntity(words[1], new Location(world, 0, 64, 0));
				entities.put(words[1].toLowerCase(), mob);
				pluginManager.callEvent(new CreatureSpawnEvent(mob));
			} else if (words[0].equals("kill")) {
				LivingEntity dead = entity(words[1]);
				dead.setHealth(0);
				if (dead instanceof Player) {
					pluginManager.callEvent(new PlayerDeathEvent((Player) dead));
				} else {
					entities.remove(words[1].toLowerCase());
					pluginManager.callEvent(new EntityDeathEvent(dead));
				}
			} else if (words[0].equals("look")) {
				look(entity(words[1]));
			} else if (!words[0].isEmpty()) {
				dispatch(console, words);
			}
		} catch (Exception e) {
			error(e);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			// Commands are found only by exact name in load order, with no aliases and no
			// plugin:command form as Bukkit's command map allows.
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command " + words[0]);
	}

	private void look(LivingEntity entity) {
		print(entity.getName() + ": health " + entity.getHealth() + ", at " + entity.getLocation());
		if (entity instanceof Player) {
			Player player = (Player) entity;
			List<String> hiddenFrom = new ArrayList<String>();
			for (Player other : getOnlinePlayers()) {
				if (!other.canSee(player)) {
					hiddenFrom.add(other.getName());
				}
			}
			print("  display name " + player.getDisplayName() + ", level " + player.getLevel() + ", allow-flight "
					+ player.getAllowFlight() + ", can't be seen by " + hiddenFrom);
			print("  hand " + player.getItemInHand());
		}
		print("  helmet " + entity.getEquipment().getHelmet() + ", drop chance " + entity.getEquipment().getHelmetDropChance());
		print("  effects " + entity.getActivePotionEffects());
	}

	private LivingEntity entity(String name) {
		LivingEntity entity = entities.get(name.toLowerCase());
		if (entity == null) {
			throw new IllegalArgumentException("no player or mob named " + name);
		}
		return entity;
	}

	private Player player(String name) {
		return (Player) entity(name);
	}

	private void error(Exception e) {
		String error = String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e);
		print("[error] " + error.split("\n")[0]);
	}

	public void print(String line) {
		out.println(line);
	}

	/** The player of this name, else an online player whose name starts with it: the host takes part of a name too. */
	public Player getPlayer(String name) {
		LivingEntity entity = entities.get(name.toLowerCase());
		if (entity instanceof Player) {
			return (Player) entity;
		}
		// This stub takes the first prefix match in join order, while Bukkit servers pick the
		// prefix match closest in length to the given text.
		for (Player player : getOnlinePlayers()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public List<Player> getOnlinePlayers() {
		List<Player> players = new ArrayList<Player>();
		for (LivingEntity entity : entities.values()) {
			if (entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
