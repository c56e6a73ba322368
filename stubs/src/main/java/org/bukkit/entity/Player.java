// Stand-in for the Bukkit API's org.bukkit.entity.Player: only the members SuperSystem calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    String getDisplayName();
    void setDisplayName(String name);
    void setPlayerListName(String name);
    void setGameMode(GameMode mode);
    void setAllowFlight(boolean flight);
    void setFlying(boolean value);
    void setFlySpeed(float value);
    void setWalkSpeed(float value);
    void setFireTicks(int ticks);
    int getFoodLevel();
    void setFoodLevel(int value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
