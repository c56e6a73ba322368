// Stand-in for the Bukkit API's org.bukkit.entity.EntityType: a few of the 1.8 entity types.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN
}
