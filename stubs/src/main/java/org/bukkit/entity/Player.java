/* Stand-in for the Bukkit API: a player on the stand-in server; what is sent to them is printed. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final Server server;
	private final Set<Player> hidden = new HashSet<Player>();
	private String displayName;
	private int level;
	private boolean op;
	private boolean allowFlight;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(Server server, String name, Location location) {
		super(name, location, new PlayerInventory());
		this.server = server;
		this.displayName = name;
	}

	public Server getServer() {
		return server;
	}

	public void sendMessage(String message) {
		server.print("[to " + getName() + "] " + message);
	}

	public String getPlayerListName() {
		return getName();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public PlayerInventory getInventory() {
		return (PlayerInventory) getEquipment();
	}

	/** An operator has every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		// Unlike Bukkit, the permission name is ignored, so no node granted or denied elsewhere
		// has any effect.
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
}
