/*
 * Handles the reset command for one named player. When that player is online and has a stored row,
 * it restores their display name to the list name and saves the row with plain colours.
 */
package com.gmail.mcintire;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandResetNickname implements CommandExecutor {

	Nicknames plugin;

	public CommandResetNickname(Nicknames plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (args.length != 1)
			return false;

		Player player = sender.getServer().getPlayer(args[0]);

		// An online player is looked up by list name, which is the key the set command stores.
		// Otherwise the typed name is used.
		Playernick nick = plugin.getDatabase().find(Playernick.class)
				.where().ieq("realName", player != null ? player.getPlayerListName() : args[0]).findUnique();

		if (player != null) {
			if (nick != null) {
				player.setDisplayName(player.getPlayerListName());
				// Storing the real name as the nickname stops the join listener from adding the
				// tilde later.
				nick.setNickName(player.getPlayerListName());
				nick.setColor(ChatColor.RESET);
				nick.setColorMod(ChatColor.RESET);
				plugin.getDatabase().save(nick);
			}
		} else {
			sender.sendMessage(args[0] + " is not online.");
		}
		return true;

	}
}
