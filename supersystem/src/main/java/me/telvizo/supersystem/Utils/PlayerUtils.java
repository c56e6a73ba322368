/*
 * Fully heals a player: health 20, no fire, food 20.
 */
package me.telvizo.supersystem.Utils;

import org.bukkit.entity.Player;

public class PlayerUtils {

    public static void heal(Player p) {
        p.setHealth(20.0);
        p.setFireTicks(0);
        p.setFoodLevel(20);
    }
}
