/* Stand-in for the Bukkit API: an item's display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	/** A copy of from, or empty meta when from is null. */
	public ItemMeta(ItemMeta from) {
		if (from != null) {
			displayName = from.displayName;
			setLore(from.lore);
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public String toString() {
		return "display name " + displayName + ", lore " + lore;
	}
}
