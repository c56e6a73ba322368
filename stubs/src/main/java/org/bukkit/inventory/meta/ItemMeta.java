// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta: only the members SuperSystem calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    String getDisplayName();
    void setDisplayName(String name);
}
