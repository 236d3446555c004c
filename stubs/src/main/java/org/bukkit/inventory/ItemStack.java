/* Stand-in for the Bukkit API: an item, with its meta and enchantments. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta = new ItemMeta(null);

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy of the meta, which has to be set back to change the item; air has none. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = new ItemMeta(meta);
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public int removeEnchantment(Enchantment enchantment) {
		Integer level = enchantments.remove(enchantment);
		return level == null ? 0 : level;
	}

	/** A copy, so that callers may remove enchantments while looping over it. */
	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	@Override
	public String toString() {
		return type + (type == Material.AIR ? "" : " " + meta + ", enchantments " + enchantments);
	}
}
