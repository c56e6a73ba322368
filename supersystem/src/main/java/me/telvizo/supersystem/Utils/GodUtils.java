/*
 * Holds the shared list of players in god mode that the damage and hunger listeners check.
 */
package me.telvizo.supersystem.Utils;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class GodUtils
{
	public static ArrayList<Player> god = new ArrayList<Player>();

	public static void disableGodMode(Player p)
	{
		god.remove(p);
	}
	
	public static void enableGodMode(Player p)
	{
		// Adds without checking, so two enables need two disables before isGod returns false.
		god.add(p);
	}
	
	public static boolean isGod(Player p)
	{
		if (god.contains(p)) 
		{
			return true;
		}
		return false;
	}
	
}
