/*
 * On each player join, looks up the player's stored nickname by list name and reapplies the
 * colours, tilde and nickname as the display name.
 */
package com.gmail.mcintire;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerEventListener implements Listener {
	
	Nicknames plugin;
	
	public PlayerEventListener(Nicknames plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onLogin(PlayerJoinEvent event) {
		String prefix = "";
		// The tilde is on unless the config sets "tilda" to false.
		if (plugin.getConfig().getBoolean("tilda", true)) {
			prefix = "~";
		}
		Playernick nick = plugin.getDatabase().find(Playernick.class).where().ieq("realName", event.getPlayer().getPlayerListName()).findUnique();
		if (nick != null) {
			// A nickname equal to the real name is shown without the tilde, matching the set
			// command.
			if (nick.getNickName().equals(event.getPlayer().getPlayerListName())) {
				prefix = "";
			}
			event.getPlayer().setDisplayName(nick.getColor().toString() + nick.getColorMod() + prefix + nick.getNickName() + ChatColor.RESET);
		}
	}
}
