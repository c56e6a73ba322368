// Stand-in for the Bukkit API's org.bukkit.inventory.meta.SkullMeta: only the members SuperSystem calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();
    boolean setOwner(String owner);
}
