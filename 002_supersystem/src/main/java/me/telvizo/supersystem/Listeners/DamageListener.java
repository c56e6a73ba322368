/*
 * Cancels damage to players in god mode, read from the static GodUtils.god list that GodUtils
 * fills and other listeners share; the handlers run on the server's damage events once this
 * listener is registered.
 */
package me.telvizo.supersystem.Listeners;

import me.telvizo.supersystem.Utils.GodUtils;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageListener implements Listener
{
	
	@EventHandler
	public void god(EntityDamageByEntityEvent event)
	{
		Entity uuid = event.getDamager();
		Entity uuid2 = event.getEntity();
		if (uuid2.getUniqueId().equals(uuid2))
		{
			if (!GodUtils.god.contains(uuid))
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void god2(EntityDamageEvent e)
	{
		// Both tests are needed: the list holds only Player objects, so the entity must be a
		// player to match.
		if ((e.getEntity() instanceof Player) && 
				  (GodUtils.god.contains(e.getEntity())))
				  {
				    e.setCancelled(true);
				  }
	}

}
