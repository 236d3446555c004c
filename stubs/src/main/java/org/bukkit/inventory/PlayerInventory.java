/* Stand-in for the Bukkit API: a player's inventory, of which only the worn helmet is kept. */
package org.bukkit.inventory;

public class PlayerInventory extends EntityEquipment {
	public ItemStack[] getArmorContents() {
		return new ItemStack[] { getHelmet() };
	}
}
