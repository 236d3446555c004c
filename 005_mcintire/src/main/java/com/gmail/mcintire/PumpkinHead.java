/*
 * Plugin entry point: on enable it registers one MobListener so its handlers receive events, and
 * it logs enabling and disabling.
 */
package com.gmail.mcintire;

import org.bukkit.plugin.java.JavaPlugin;

public class PumpkinHead extends JavaPlugin {
    public void onEnable() {
        getLogger().info("onEnable() called");
        getServer().getPluginManager().registerEvents(new MobListener(), this);
    }

    public void onDisable() {
        getLogger().info("onDisable() called");
    }
}
