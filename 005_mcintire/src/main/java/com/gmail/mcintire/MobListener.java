/*
 * Gives each spawning creature a pumpkin helmet that never drops, and on an entity's death drops
 * either a pumpkin or pumpkin seeds at its location. Both handlers run only after PumpkinHead
 * registers this listener.
 */
package com.gmail.mcintire;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MobListener implements Listener {
    @EventHandler
    public void onMobSpawn(CreatureSpawnEvent event) {
        event.getEntity().getEquipment().setHelmet(new ItemStack(Material.PUMPKIN));
        // A zero chance keeps the helmet out of death loot, so the only pumpkin drop comes from
        // onMobDeath.
        event.getEntity().getEquipment().setHelmetDropChance(0.0F);
    }

    @EventHandler
    public void onMobDeath(EntityDeathEvent event) {
        Random r = new Random();
        // nextInt(2) returns 0 or 1, giving each item a one-in-two chance.
        int choice = r.nextInt(2);
        ItemStack drops;
        if (choice == 0) {
            // Drop Pumpkin
            drops = new ItemStack(Material.PUMPKIN);
            event.getEntity().getWorld().dropItem(event.getEntity().getLocation(), drops);
        } else {
            // Drop Pumpkin Seeds
            drops = new ItemStack(Material.PUMPKIN_SEEDS);
            event.getEntity().getWorld().dropItem(event.getEntity().getLocation(), drops);
        }
    }
}
