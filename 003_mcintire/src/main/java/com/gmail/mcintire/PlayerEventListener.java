/*
 * Strips every enchantment from the item a player is holding whenever that player interacts,
 * unless they hold the bypass permission.
 */
package com.gmail.mcintire;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerEventListener implements Listener {

	@EventHandler
	public void checkForEnchants(PlayerInteractEvent event) {

		Player p = event.getPlayer();

		// Players with this permission keep their enchantments untouched.
		if (p.hasPermission("NoEnchants.bypass")) {
			return;
		}

		Map<Enchantment, Integer> m = p.getItemInHand().getEnchantments();
		// One message is sent per enchantment removed, so three enchantments give three messages
		// and an unenchanted item gives none.
		for(Enchantment e : m.keySet()){
			p.getItemInHand().removeEnchantment(e);
			p.sendMessage(ChatColor.RED+"Removed Enchant from item.");
		}
	}

}
