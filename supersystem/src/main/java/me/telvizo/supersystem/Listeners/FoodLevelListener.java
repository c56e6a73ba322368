package me.telvizo.supersystem.Listeners;

import me.telvizo.supersystem.Utils.GodUtils;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelListener implements Listener {
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		HumanEntity h = e.getEntity();
		Player p = (Player)h;
		if (GodUtils.isGod(p)) {
			e.setFoodLevel(20);
			e.setCancelled(true);
		}
	}
}
