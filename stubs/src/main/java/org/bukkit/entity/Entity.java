// Stand-in for the Bukkit API's org.bukkit.entity.Entity: only the members SuperSystem calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();
    EntityType getType();
    World getWorld();
    Location getLocation();
    void remove();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
}
