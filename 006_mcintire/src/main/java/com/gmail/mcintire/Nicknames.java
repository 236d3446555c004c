/*
 * Plugin entry point. It writes the default config, makes sure the nickname table exists, and then
 * registers the join listener and both command executors.
 */
package com.gmail.mcintire;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Nicknames extends JavaPlugin {
	
		
	public String prefix = "";

	@Override
	public void onEnable() {
		// This runs first so the later "tilda" reads see the file's values. A missing key defaults
		// to true.
		saveDefaultConfig();
		dbSetup();
		getServer().getPluginManager().registerEvents(new PlayerEventListener(this), this);
		this.getCommand("setnickname").setExecutor(new CommandSetNickname(this));
		this.getCommand("resetnick").setExecutor(new CommandResetNickname(this));
		if (getConfig().getBoolean("tilda", true)) {
			prefix = "~";
		}

	}
	
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Counting rows throws when the table is missing, and in that case installDDL creates the
	 * schema.
	 */
	private void dbSetup() {
		try {
			getDatabase().find(Playernick.class).findRowCount();
		} catch (Exception e) {
			installDDL();
		}
	}
	
	@Override
	public List<Class<?>> getDatabaseClasses() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Playernick.class);
		return list;
	}
}
