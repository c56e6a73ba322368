package me.telvizo.supersystem.Utils;

import org.bukkit.entity.Player;

public class PingUtil {

    // the ping the server measured, read from the CraftBukkit 1.8 handle
    public static int getPlayerPing(Player p) {
        try {
            // Any failure in the reflective lookup, including a missing method or field, returns
            // -1, so callers must treat a negative value as unknown.
            Object handle = p.getClass().getMethod("getHandle").invoke(p);
            return handle.getClass().getField("ping").getInt(handle);
        } catch (Exception e) {
            return -1;
        }
    }
}
