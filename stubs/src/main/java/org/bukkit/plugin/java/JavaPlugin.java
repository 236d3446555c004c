/*
 * Stand-in for the Bukkit API: the base class of a plug-in, with its config.yml, the commands of its
 * plugin.yml, and an Ebean database on the SQLite file plugins/<name>/<name>.db. load() is the
 * stand-in server's plug-in loader.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.sqlite.SQLiteDataSource;
import org.yaml.snakeyaml.Yaml;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private Server server;
	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private FileConfiguration config;
	private EbeanServer database;

	/** Loads the plug-in that plugin.yml in jar names, with a class loader of its own. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File jar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.server = server;
		plugin.name = (String) description.get("name");
		plugin.loader = loader;
		plugin.dataFolder = new File(pluginsFolder, plugin.name);
		plugin.dataFolder.mkdirs();
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
				String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
				plugin.commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), usage, plugin));
			}
		}
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** config.yml of the data folder, else the jar's. */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try {
				config = new FileConfiguration(file.exists() ? file.toURI().toURL() : loader.findResource("config.yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Copies the jar's config.yml to the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public List<Class<?>> getDatabaseClasses() {
		return new ArrayList<Class<?>>();
	}

	public EbeanServer getDatabase() {
		if (database == null) {
			SQLiteDataSource dataSource = new SQLiteDataSource();
			dataSource.setUrl("jdbc:sqlite:" + new File(dataFolder, name + ".db"));
			ServerConfig serverConfig = new ServerConfig();
			serverConfig.setName(name);
			serverConfig.setDefaultServer(false);
			serverConfig.setRegister(false);
			serverConfig.setDataSource(dataSource);
			SQLitePlatform platform = new SQLitePlatform();
			// Ebean writes "integer AUTOINCREMENT primary key", which SQLite refuses; an integer
			// primary key is numbered by SQLite all the same.
			platform.getDbDdlSyntax().setIdentity("");
			serverConfig.setDatabasePlatform(platform);
			serverConfig.setClasses(getDatabaseClasses());
			// Ebean subclasses the entity classes, which only the plug-in's class loader can see.
			Thread thread = Thread.currentThread();
			ClassLoader previous = thread.getContextClassLoader();
			thread.setContextClassLoader(loader);
			try {
				database = EbeanServerFactory.create(serverConfig);
			} finally {
				thread.setContextClassLoader(previous);
			}
		}
		return database;
	}

	/** Creates the tables of getDatabaseClasses(). */
	public void installDDL() {
		DdlGenerator generator = ((SpiEbeanServer) getDatabase()).getDdlGenerator();
		generator.runScript(false, generator.generateCreateDdl());
	}
}
