/*
 * Handles each chat message. It first asks the plugin's chat manager whether the player may talk,
 * and if not it cancels the event and explains why. Otherwise it builds the chat format from the
 * configured template, inserting prefix, suffix, rank and display name as literal text and turning
 * the message placeholder into the event's own argument slot. The result then goes through
 * Messages.c.
 */
package me.telvizo.supersystem.Listeners;

import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.ChatManager;
import me.telvizo.supersystem.Utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private static String[] strings;

    static {
        initStrings();
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        ChatManager.Blocked blocked = Main.plugin.getChat().canTalk(p, e.getMessage());
        // On a block, each line of MESSAGE goes only to the speaker, and the return skips building
        // the format.
        if (blocked.BLOCKED) {
            e.setCancelled(true);
            for (String line : blocked.MESSAGE) {
                p.sendMessage(Messages.c(line));
            }
            return;
        }
        // %message% becomes "%2$s", the slot the chat event's format fills with the message text,
        // so the message is never put in directly or escaped here.
        String format = Main.plugin.getConfig().getString(strings[0])
                .replace(strings[1], strings[2])
                .replace(strings[3], escape(Utils.getPrefix(p)))
                .replace(strings[4], escape(Utils.getSuffix(p)))
                .replace(strings[5], escape(Utils.getRank(p)))
                .replace(strings[6], escape(p.getDisplayName()));
        e.setFormat(Messages.c(format));
    }

    // a percent sign in a name must not be read by String.format
    private static String escape(String text) {
        // A null value, such as a missing prefix, becomes empty. Otherwise each "%" is doubled, so
        // a name "50%" still shows as "50%" after formatting instead of breaking the format
        // string.
        return text == null ? strings[7] : text.replace(strings[8], strings[9]);
    }

    private static void initStrings() {
        strings = new String[10];
        strings[0] = "chat-format";
        strings[1] = "%message%";
        strings[2] = "%2$s";
        strings[3] = "%prefix%";
        strings[4] = "%suffix%";
        strings[5] = "%group%";
        strings[6] = "%displayname%";
        strings[7] = "";
        strings[8] = "%";
        strings[9] = "%%";
    }
}
