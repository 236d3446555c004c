/* Stand-in for the Bukkit API: static access to the running stand-in server. */
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static List<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
