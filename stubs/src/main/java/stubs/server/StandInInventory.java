// Stand-in for a server's player inventory and equipment (the real ones are CraftBukkit's CraftInventoryPlayer and
// CraftEntityEquipment): 36 slots, held slot 0, and four armour slots (boots, leggings, chestplate, helmet).
package stubs.server;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInInventory implements PlayerInventory, EntityEquipment {
    private static final String[] ARMOUR = { "_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET" };
    final StandInEntity owner;
    private final ItemStack[] slots = new ItemStack[36];
    private final ItemStack[] armour = new ItemStack[4];

    StandInInventory(StandInEntity owner) {
        this.owner = owner;
    }

    private void change(String text) {
        if (owner instanceof StandInPlayer p) {
            p.change(p.getName() + text);
        }
    }

    // A copy of the item that this inventory's player holds (Bukkit keeps a copy too).
    private ItemStack take(ItemStack item) {
        ItemStack copy = item.clone();
        copy.holder = owner instanceof Player p ? p : null;
        return copy;
    }

    private static void drop(ItemStack item) {
        if (item != null) {
            item.holder = null;
        }
    }

    // The console's give: armour goes on when its slot is empty, anything else to the first free slot.
    void give(ItemStack item) {
        for (int i = 0; i < ARMOUR.length; i++) {
            if (item.getType().name().endsWith(ARMOUR[i]) && armour[i] == null) {
                armour[i] = take(item);
                change(" wears " + item.getType() + " damage " + item.getDurability());
                return;
            }
        }
        addItem(item);
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            drop(slots[i]);
            slots[i] = null;
        }
        change(" inventory cleared");
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes a whole empty slot here; CraftBukkit first tops up matching stacks
            // to their maximum size.
            int free = 0;
            while (free < slots.length && slots[free] != null) {
                free++;
            }
            if (free == slots.length) {
                left.put(i, items[i]);
                continue;
            }
            ItemStack item = slots[free] = take(items[i]);
            String owner = item.getItemMeta() instanceof SkullMeta skull && skull.getOwner() != null
                    ? " owner " + skull.getOwner() : "";
            change(" got " + item.getType() + " damage " + item.getDurability() + owner);
        }
        return left;
    }

    @Override
    public ItemStack getItemInHand() {
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        drop(slots[0]);
        slots[0] = item == null || item.getType() == Material.AIR ? null : take(item);
        change(" item in hand " + (item == null ? Material.AIR : item.getType()));
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armour.clone();
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        boolean none = true;
        for (int i = 0; i < armour.length; i++) {
            drop(armour[i]);
            // A non-null array needs four entries here, or indexing fails; CraftBukkit sets only
            // as many armour slots as the array holds.
            ItemStack item = items == null ? null : items[i];
            armour[i] = item == null || item.getType() == Material.AIR ? null : take(item);
            if (armour[i] != null) {
                none = false;
                change(" wears " + item.getType() + " damage " + item.getDurability());
            }
        }
        if (none) {
            change(" armour cleared");
        }
    }
}
