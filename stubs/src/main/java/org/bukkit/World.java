/* Stand-in for the Bukkit API: a world of the stand-in server, which prints its explosions and dropped items. */
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	private final String name;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean createExplosion(Location location, float power) {
		return createExplosion(location.getX(), location.getY(), location.getZ(), power, false, true);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		server.print("[explosion at " + new Location(this, x, y, z) + ", power " + power + ", fire " + setFire
				+ ", breaks blocks " + breakBlocks + "]");
		return true;
	}

	public void dropItem(Location location, ItemStack item) {
		server.print("[dropped " + item + " at " + location + "]");
	}
}
