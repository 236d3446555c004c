/*
 * Plugin entry point: enabling logs a line and registers the listener that strips enchantments
 * from held items, and disabling only logs.
 */
package com.gmail.mcintire;

import org.bukkit.plugin.java.JavaPlugin;

public class NoEnchants extends JavaPlugin {
	
	@Override
	public void onEnable() {
		getLogger().info("onEnable() called");
		// Register an event listener
		getServer().getPluginManager().registerEvents(new PlayerEventListener(),
				this);
	}

	@Override
	public void onDisable() {
		getLogger().info("onDisable() called");
	}

}
