/*
 * Handles the set-nickname command, which takes a player, a nickname and up to two colour names.
 * For an online player it parses the colours, finds or creates that player's row keyed by list
 * name, applies the display name and then saves the row. Later logins restore the name from that
 * row.
 */
package com.gmail.mcintire;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSetNickname implements CommandExecutor {

	Nicknames plugin;

	public CommandSetNickname(Nicknames plugin) {
		this.plugin = plugin;
	}

	/**
	 * Builds the display name as colour, optional second colour, optional tilde, nickname and a
	 * reset code. The tilde is left off when the nickname equals the player's real list name.
	 */
	public void changeDispName(Player player, String change, ChatColor color, ChatColor colorMod, int argLength) {
		String prefix = "";
		if (plugin.getConfig().getBoolean("tilda", true)) {
			prefix = "~";
		}

		if (change.equals(player.getPlayerListName())) {
			prefix = "";
		}
		// With two or three arguments only the first colour is used. With exactly four, "red bold"
		// for example gives RED, BOLD, "~Bob", RESET.
		if (argLength < 4) 
		{
			player.setDisplayName(color.toString() + prefix + change + ChatColor.RESET);
		}
		if (argLength == 4)
		{
			player.setDisplayName(color.toString() + colorMod + prefix + change + ChatColor.RESET);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (args.length < 2)
			return false;
		Player player = sender.getServer().getPlayer(args[0]);
		
		ChatColor playerColor = ChatColor.RESET;
		ChatColor playerColorMod = playerColor;

		if (player != null) {

			if (args.length >= 3) {
				try {
					// The chained assignment gives both colours the same value when only one is
					// typed. Uppercasing lets "red" match RED, and valueOf throws on unknown
					// names.
					playerColorMod = playerColor = ChatColor.valueOf(args[2].toUpperCase());
				} catch (Exception e) {
					sender.sendMessage("Please Enter a Valid color");
					return true;
				}
			}
			if (args.length == 4) {
				try{
					playerColorMod = ChatColor.valueOf(args[3].toUpperCase());
				} catch (Exception e) {
					sender.sendMessage("Please Enter a Valid color");
					return true;
				}
			}
			
			Playernick nick = plugin.getDatabase().find(Playernick.class)
					.where().ieq("realName", player.getPlayerListName()).findUnique();

			// A first-time player gets a new bean keyed by list name. Existing rows are
			// overwritten in place.
			if (nick == null) {
				nick = plugin.getDatabase().createEntityBean(Playernick.class);
				nick.setRealName(player.getPlayerListName());
			}

			nick.setNickName(args[1]);
			nick.setColor(playerColor);
			nick.setColorMod(playerColorMod);
			changeDispName(player, args[1], playerColor, playerColorMod, args.length);
			plugin.getDatabase().save(nick);
		} else {
			sender.sendMessage(args[0] + " is not online.");
		}
		return true;

	}
}
