/*
 * Toggles a spectator-like mode tracked in a shared static list. enableSpec hides the player and
 * lets them fly, and disableSpec undoes it. Both return early if the player is already in the
 * requested state.
 */
package me.telvizo.supersystem.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpectateUtils
{

    public static ArrayList<Player> spec =new ArrayList<>();
    

    public static void enableSpec(Player p){
        if(spec.contains(p))
        {
            return;
        }
        spec.add(p);
        p.setGameMode(GameMode.ADVENTURE);
        // 99999 ticks is a little over 83 minutes at 20 ticks per second.
        p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 99999, 1));
        // Only players online at this moment hide this one.
        for(Player all : Bukkit.getOnlinePlayers())
        {
            all.hidePlayer(p);
        }
        p.setAllowFlight(true);
        p.setFlying(true);
        p.teleport(p.getLocation().add(0.0D, 1.0D, 0.0D));
    }

    public static void disableSpec(Player p)
    {
        if(!spec.contains(p))
        {
            return;
        }
        spec.remove(p);
        // Sets survival whatever mode the player had before, and clears every active effect, not
        // only the invisibility.
        p.setGameMode(GameMode.SURVIVAL);
        for(PotionEffect effects : p.getActivePotionEffects()){
            p.removePotionEffect(effects.getType());
        }
        for(Player all : Bukkit.getOnlinePlayers())
        {
            all.showPlayer(p);
        }
        p.setAllowFlight(false);
        p.setFlying(false);
    }

    public static boolean isSpec(Player p)
    {
        if(spec.contains(p))
        {
            return true;

        }
        return false;
    }

}
