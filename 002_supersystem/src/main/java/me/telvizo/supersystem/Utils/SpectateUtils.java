/*
 * Switches players in and out of a spectating state tracked in the static spec list: enableSpec
 * registers the player and makes them invisible, hidden and flying, and disableSpec undoes these
 * steps. Both check membership first, so repeated calls do nothing.
 */
package me.telvizo.supersystem.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpectateUtils
{
  public static ArrayList<Player> spec = new ArrayList<Player>();
  public static boolean isSpec(Player player)
  {
    if (spec.contains(player)) {
      return true;
    }
    return false;
  }
  
  public static void disableSpec(Player player)
  {
    if (spec.contains(player))
    {
      spec.remove(player);
      // Game mode goes back to survival, whatever it was before enableSpec.
      player.setGameMode(GameMode.SURVIVAL);
      // Clears every active effect, not only the invisibility that enableSpec added.
      for (PotionEffect effects : player.getActivePotionEffects()) {
    	  player.removePotionEffect(effects.getType());
      }
      Iterator<? extends Player> localIterator = Bukkit.getOnlinePlayers().iterator();
      Player all;
      while (localIterator.hasNext())
      {
        all = localIterator.next();
        all.showPlayer(player);
      }
      player.setAllowFlight(false);
      player.setFlying(false);

    }
  }
  
  public static void enableSpec(Player player) {
    if (!spec.contains(player)) {
      spec.add(player);
      player.setGameMode(GameMode.ADVENTURE);
      // Duration is in ticks: 99999 at 20 ticks per second is about 83 minutes; amplifier 1 gives
      // level II.
      player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 99999, 1));
      Iterator<? extends Player> localIterator = Bukkit.getOnlinePlayers().iterator();
      Player all;
      while (localIterator.hasNext())
      {
        all = (Player)localIterator.next();
        // Hides the player from each player online at this moment.
        all.hidePlayer(player);
      }
      player.setAllowFlight(true);
      player.setFlying(true);
      player.teleport(player.getLocation().add(0.0D, 1.0D, 0.0D));
    }
  }
}
