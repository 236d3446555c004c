/*
 * Turns potion-effect descriptions found in item lore into effects on entities. Closing an
 * inventory reads the player's worn armor, removes the effect types recorded under that player's
 * name in playerPotionEffects, then applies and records the new set with an effectively endless
 * duration. A melee hit from a player applies the held item's effect to the victim, and consuming
 * an item applies its effect to the consumer. Death strips all active effects. parseString does
 * all the lore parsing and signals that nothing was found by returning a HEAL effect with zero
 * duration and amplifier.
 */
package com.gmail.mcintire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerListener implements Listener {

	EnchantEffect plugin;
	/**
	 * Maps an effect name as written in lore to its Bukkit type; parseString uses the keys both as
	 * search strings and as the exact first word a line must start with.
	 */
	HashMap<String, PotionEffectType> effectMap = new HashMap<String, PotionEffectType>();
	
	public PlayerListener(EnchantEffect plugin) {
		this.plugin = plugin;
		setupEffects();
	}
	
	/**
	 * Armor effects last applied per player name, so the next inventory close knows which types to
	 * strip; this class only adds or replaces entries, even on death.
	 */
	HashMap<String, List<PotionEffect>> playerPotionEffects = new HashMap<String, List<PotionEffect>>();
	
	public void setupEffects() {
		effectMap.put("Night_Vision", PotionEffectType.NIGHT_VISION);
		effectMap.put("Regeneration", PotionEffectType.REGENERATION);
		effectMap.put("Swiftness", PotionEffectType.SPEED);
		effectMap.put("Fire_Resistance", PotionEffectType.FIRE_RESISTANCE);
		effectMap.put("Strength", PotionEffectType.INCREASE_DAMAGE);
		effectMap.put("Invisibility", PotionEffectType.INVISIBILITY);
		effectMap.put("Water_Breathing", PotionEffectType.WATER_BREATHING);
		effectMap.put("Poison", PotionEffectType.POISON);
		effectMap.put("Weakness", PotionEffectType.WEAKNESS);
		effectMap.put("Slowness", PotionEffectType.SLOW);
		effectMap.put("Harming", PotionEffectType.HARM);
		effectMap.put("Haste", PotionEffectType.FAST_DIGGING);
		effectMap.put("Mining_Fatigue", PotionEffectType.SLOW_DIGGING);
		effectMap.put("Jump_Boost", PotionEffectType.JUMP);
		effectMap.put("Nausea", PotionEffectType.CONFUSION);
		effectMap.put("Resistance", PotionEffectType.DAMAGE_RESISTANCE);
		effectMap.put("Blindness", PotionEffectType.BLINDNESS);
		effectMap.put("Hunger", PotionEffectType.HUNGER);
		effectMap.put("Wither", PotionEffectType.WITHER);
		effectMap.put("Health_Boost", PotionEffectType.HEALTH_BOOST);
		effectMap.put("Absorption", PotionEffectType.ABSORPTION);
		effectMap.put("Saturation", PotionEffectType.SATURATION);
	}
	
	@EventHandler
	public void onInvClose(InventoryCloseEvent event) {
		Player p = (Player) event.getPlayer();
		
		List<PotionEffect> pEffects = new ArrayList<PotionEffect>();
		
		for (ItemStack item : p.getInventory().getArmorContents()) {
			// Every non-air piece with meta is parsed; one without matching lore gives the HEAL
			// placeholder, which is nothing to apply.
			if (item != null && !item.getType().equals(Material.AIR) && item.getItemMeta() != null) {
				PotionEffect effect = parseString(item.getItemMeta().getLore());
				if (effect.getType() != PotionEffectType.HEAL) pEffects.add(effect);
			}
		}
		
		// Types recorded for this player are removed before the new set is applied, and the new
		// set is recorded at every close.
		if (playerPotionEffects.get(p.getName()) != null) {
		for (PotionEffect pe : playerPotionEffects.get(p.getName())) {
			p.removePotionEffect(pe.getType());
		}
		}
		playerPotionEffects.put(p.getName(), pEffects);
		for (PotionEffect pe : pEffects) {
			// The lore duration is dropped here: each effect is re-created with Integer.MAX_VALUE
			// ticks, so it stays while the armor is worn until the next close replaces it.
			p.addPotionEffect(new PotionEffect(pe.getType(), Integer.MAX_VALUE, pe.getAmplifier()));
		}
	}
	
	@EventHandler 
	public void onPlayerDeath(PlayerDeathEvent event) {
		// Armor effects are cleared too and come back only when onInvClose runs again.
		for (PotionEffect pe : event.getEntity().getActivePotionEffects()) {
			event.getEntity().removePotionEffect(pe.getType());
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity) {
			Player attacker = (Player) event.getDamager();
			LivingEntity attacked = (LivingEntity) event.getEntity();
			// attacked is declared as LivingEntity, so the LivingEntity overload is chosen even
			// when the victim is a player.
			applyEffectFromItem(attacked, attacker.getItemInHand());
		}
	}
	
	@EventHandler
	public void onConsumption(PlayerItemConsumeEvent event) { 
		// getPlayer returns a Player, so the Player overload applies the consumed item's effect to
		// the consumer.
		applyEffectFromItem(event.getPlayer(), event.getItem());
	}
		
	public void applyEffectFromItem(Player p, ItemStack i) {
		if (checkForNulls(i)) {
			applyNewEffect(parseString(i.getItemMeta().getLore()), p);
		}
	}
	
	public void applyEffectFromItem(LivingEntity p, ItemStack i) {
		if (checkForNulls(i)) {
			applyNewEffect(parseString(i.getItemMeta().getLore()), p);
		}
	}
	
	public void applyArmorEffectFromItem(Player p, ItemStack i) {
		if (checkForNulls(i)) {
			applyNewArmorEffect(parseString(i.getItemMeta().getLore()), p);
		}
	}
	
	public void applyArmorEffectFromItem(LivingEntity p, ItemStack i) {
		if (checkForNulls(i)) {
			applyNewArmorEffect(parseString(i.getItemMeta().getLore()), p);
		}
	}
	
	/**
	 * Adds an effect of maximal length at the given amplifier with force set, but only if the
	 * player has no effect of that type.
	 */
	public void applyNewEffect(PotionEffectType type, int level, int duration, Player p) {
		if (!p.hasPotionEffect(type)) {
			p.addPotionEffect(new PotionEffect(type, Integer.MAX_VALUE, level), true);
		}
	}
	
	/**
	 * An existing effect of the same type is left as it is; the new one neither stacks with it nor
	 * refreshes it.
	 */
	public void applyNewEffect(PotionEffect effect, Player p) {
		if (!p.hasPotionEffect(effect.getType())) {
			p.addPotionEffect(effect);
		}
	}
	
	public void applyNewEffect(PotionEffect effect, LivingEntity p) {
		if (!p.hasPotionEffect(effect.getType())) {
			p.addPotionEffect(effect);
		}
	}
	
	/**
	 * Passes force as true, yet still adds only when the type is absent.
	 */
	public void applyNewArmorEffect(PotionEffect effect, LivingEntity p) {
		if (!p.hasPotionEffect(effect.getType())) {
			p.addPotionEffect(effect, true);
		}
	}
	
	/**
	 * True only when the item exists, is not air, and has both meta and lore, which the apply
	 * methods read next.
	 */
	public boolean checkForNulls(ItemStack i) {
		if (i == null) return false;
		if (i.getType() == Material.AIR) return false;
		if (i.getItemMeta() == null) return false;
		if (i.getItemMeta().getLore() == null) return false;
		return true;
	}
	
	/**
	 * Expects a lore line with a name, a level word and a bracketed m:ss time, separated by single
	 * spaces. For "Swiftness II (1:30)", if plugin.levels holds "II" at key 2, this returns SPEED,
	 * amplifier 1 and (60 + 30) * 20 = 1800 ticks.
	 */
	public PotionEffect parseString(List<String> lore) {
		PotionEffectType type = null;
		int level = 0;
		int duration = 0;
		String[] enchantInfo = null;
		if (lore == null) return new PotionEffect(PotionEffectType.HEAL, 0, 0);
		for (String s : lore) {
			for (String e : effectMap.keySet()) {
				// This is a substring test, so the name may sit anywhere in the line; if several
				// lines match, the last one wins, because enchantInfo is overwritten.
				if (s.contains(e)) {
					enchantInfo = s.split(" ");
				}
			}
		}
		if (enchantInfo == null) return new PotionEffect(PotionEffectType.HEAL, 0, 0);
		
		// The first word must equal a key exactly; a line with the name elsewhere ends in the
		// placeholder.
		if (effectMap.get(enchantInfo[0]) != null) {
			type = effectMap.get(enchantInfo[0]);
		} else {
			return new PotionEffect(PotionEffectType.HEAL, 0, 0);
		}
		if (enchantInfo.length > 1 && enchantInfo[1] != null) {
			try {
				HashMap<Integer, String> levels = plugin.levels;
				// The level word is matched against plugin.levels by index; amplifier 0 is level I.
				// If no entry matches, level stays 0, the lowest amplifier.
				for (int i = 0; i < levels.size()+1; i++) {
					if (enchantInfo[1].equals(levels.get(i))) {
						// A match at key i gives amplifier i - 1, so a match at key 3 gives
						// amplifier 2.
						level = i - 1;
						break;
					}
				}
			} catch (Exception e) {
				// Any exception while reading plugin.levels, such as a null map, also ends in the
				// placeholder.
				return new PotionEffect(PotionEffectType.HEAL, 0, 0);
			}
		} else {
			return new PotionEffect(PotionEffectType.HEAL, 0, 0);
		}
		try {
			// Drops the first and last characters, the brackets, so "(1:30)" becomes "1:30"; a
			// missing third word, a missing colon or a non-number throws and ends in the
			// placeholder below.
			String durationString = enchantInfo[2].substring(1, enchantInfo[2].length()-1);
			String[] time = durationString.split(":");
			int minutes = Integer.parseInt(time[0])*60;
			int seconds = Integer.parseInt(time[1]);
			duration = (minutes + seconds) * 20;
		} catch (Exception e) {
			return new PotionEffect(PotionEffectType.HEAL, 0, 0);
		}
		
		return new PotionEffect(type, duration, level);
	}
}
