// Stand-in for the Bukkit API's org.bukkit.Material: a few of the 1.8 materials.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, SKULL_ITEM, BOW,
    DIAMOND_SWORD, DIAMOND_PICKAXE, IRON_SWORD,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
