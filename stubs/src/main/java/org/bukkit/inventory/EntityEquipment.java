// Stand-in for the Bukkit API's org.bukkit.inventory.EntityEquipment: only the members SuperSystem calls.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack[] getArmorContents();
}
