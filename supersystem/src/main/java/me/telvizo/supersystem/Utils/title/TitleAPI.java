/*
 * Shows a colour-translated title with an empty subtitle and the given fade-in, stay and fade-out
 * times.
 */
package me.telvizo.supersystem.Utils.title;

import me.telvizo.supersystem.Messages;

import org.bukkit.entity.Player;

public class TitleAPI {

    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title) {
        player.sendTitle(Messages.c(title), "", fadeIn, stay, fadeOut);
    }
}
