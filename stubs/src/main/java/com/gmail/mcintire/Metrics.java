/* Stand-in for the plug-in statistics client that OpPowers starts: no statistics server is used, and nothing is sent. */
package com.gmail.mcintire;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getLogger().info("Metrics started: no statistics server is used, nothing is sent");
		return true;
	}
}
