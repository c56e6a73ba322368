// Stand-in for the Bukkit API's org.bukkit.inventory.Inventory: only the members SuperSystem calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    ItemStack[] getContents();
    void clear();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
