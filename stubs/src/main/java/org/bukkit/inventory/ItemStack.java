// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack: only the members SuperSystem calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import stubs.server.StandInPlayer;

/**
 * Type and amount are fixed after construction, and equals is Object's, where Bukkit's ItemStack
 * compares type, amount, durability and meta.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;
    private short durability;
    private Meta meta;
    // The stand-in's own: the player who holds, carries or wears this item (null when none).
    public Player holder;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
        if (holder instanceof StandInPlayer p) {
            p.change(p.getName() + "'s " + type + " damage " + durability);
        }
    }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        if (meta != null) {
            return meta.copy();
        }
        return type == Material.SKULL_ITEM ? new Skull() : new Meta();
    }

    /**
     * Always true here; Bukkit returns false when the meta does not fit the material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : ((Meta) meta).copy();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.copy();
        return copy;
    }

    private static class Meta implements ItemMeta {
        String displayName;
        String owner;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        Meta copy() {
            Meta copy = this instanceof Skull ? new Skull() : new Meta();
            copy.displayName = displayName;
            copy.owner = owner;
            return copy;
        }
    }

    private static class Skull extends Meta implements SkullMeta {
        public String getOwner() {
            return owner;
        }

        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
