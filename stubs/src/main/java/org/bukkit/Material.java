/* Stand-in for the Bukkit API: the item materials that the plug-ins and the stand-in server's give command use. */
package org.bukkit;

public enum Material {
	AIR, PUMPKIN, PUMPKIN_SEEDS, DIAMOND_SWORD, DIAMOND_HELMET, APPLE
}
