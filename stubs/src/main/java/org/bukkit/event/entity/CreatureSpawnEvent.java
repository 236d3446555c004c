/* Stand-in for the Bukkit API: a mob spawns. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent {
	private final LivingEntity entity;

	public CreatureSpawnEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}
}
