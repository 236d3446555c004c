/* Stand-in for the Bukkit API: whoever types a command, a player or the console. */
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	Server getServer();
}
