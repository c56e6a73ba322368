/*
 * Repairs items by setting their durability value, which counts damage taken, to 0. repairHand
 * touches only the held item, and repairall touches every inventory slot and armor piece.
 */
package me.telvizo.supersystem.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RepairUtils
{

    public static void repairHand(Player p)
    {
        if(p.getInventory().getItemInHand().getType()==null)
        {
            return;
        }

		p.getInventory().getItemInHand().setDurability((short)0);
    }

    public static void repairall(Player p)
    {
        for(ItemStack items :p.getInventory().getContents())
        {
            // Empty slots come back as null and are skipped.
            if(items!=null)
            {
              items.setDurability((short)0);
            }

        }

        for(ItemStack items :p.getEquipment().getArmorContents())
        {
            if(items!=null)
            {
                items.setDurability((short)0);
            }

        }
    }
}
