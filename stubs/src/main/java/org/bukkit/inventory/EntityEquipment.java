/* Stand-in for the Bukkit API: what a mob or player wears; an empty slot holds an AIR item. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
	private ItemStack helmet = new ItemStack(Material.AIR);
	private float helmetDropChance = 1;

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public float getHelmetDropChance() {
		return helmetDropChance;
	}

	public void setHelmetDropChance(float helmetDropChance) {
		this.helmetDropChance = helmetDropChance;
	}
}
