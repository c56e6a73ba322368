/*
 * Cancels hunger changes for players GodUtils.isGod accepts, setting the event's food level to 20
 * first.
 */
package me.telvizo.supersystem.Listeners;

import me.telvizo.supersystem.Utils.GodUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelListener implements Listener {
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		Player p = (Player) e.getEntity();
		if (GodUtils.isGod(p)) {
			e.setFoodLevel(20);
			e.setCancelled(true);
		}
	}
}
