package com.gmail.mcintire;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerEventListener implements Listener {

    // we set plugin so we can search the DB for the custom name of the
    // user logging in
    Nicknames plugin;

    PlayerEventListener(Nicknames plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onLogin(PlayerJoinEvent event) {
        // We search for the nickname of the user logging in
        Playernick nick = this.plugin.getDatabase().find(Playernick.class)
                .where().ieq("realName", event.getPlayer().getPlayerListName())
                .findUnique();
        if (nick != null) {
	  event.getPlayer().setDisplayName(nick.getColor() + plugin.prefix + nick.getNickName() + ChatColor.RESET);
	}
    }
}
