// Stand-in for the Bukkit API's org.bukkit.entity.HumanEntity: only the members SuperSystem calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    String getName();
    PlayerInventory getInventory();
    void openInventory(Inventory inventory);
}
