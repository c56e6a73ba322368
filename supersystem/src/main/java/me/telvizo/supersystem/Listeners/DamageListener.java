/*
 * Handles damage events for players in GodUtils.god. god2 cancels every damage event whose target
 * is a player in that collection. god cancels entity-on-entity damage only when its identity check
 * passes and the damager is not in the collection.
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
    public void god2(final EntityDamageEvent e) {
        if (e.getEntity() instanceof Player && GodUtils.god.contains(e.getEntity())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void god(final EntityDamageByEntityEvent event) {
        final Entity damager = event.getDamager();
        final Entity entity = event.getEntity();
        if (entity.getUniqueId().equals(entity)) {
            if (!GodUtils.god.contains(damager)) {
                event.setCancelled(true);
            }
            return;
        }
    }
}
