// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory: only the members SuperSystem calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();
    void setItemInHand(ItemStack item);
    ItemStack[] getArmorContents();
    void setArmorContents(ItemStack[] items);
}
