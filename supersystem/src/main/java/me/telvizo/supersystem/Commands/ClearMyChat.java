/*
 * Scrolls earlier messages out of the sender's own chat view by sending blank lines, for players
 * who hold a permission node; the console is refused.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearMyChat implements CommandExecutor {

    /**
     * Index 0 is the permission node and index 1 is the one-space filler line, both set once when
     * the class loads.
     */
    private static String[] strings;

    static  {
        initStrings();
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
            if(!(sender instanceof Player)) {
                Messages.sendConsole(Messages.pr + Messages.console);
                return true;
            }
            Player p = (Player) sender;
            if(!p.hasPermission(strings[0])) {
                p.sendMessage(Messages.pr + Messages.noperm);
                return true;
            }
            if (args.length == 0) {
                // The bound is inclusive, so i runs from 0 through 100 and 101 filler lines are
                // sent before the confirmation.
                for(int i = 0; i <= 100; i++) {
                    p.sendMessage(strings[1]);
                }
                p.sendMessage(Messages.pr + Messages.clearmchat);
            } else {
                p.sendMessage(Messages.pr + Messages.clearmchatuse);
                // Returning false makes Bukkit also show the command's registered usage text,
                // after the plugin's own usage message.
                return false;
            }
        return true;
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = "supersystem.clearmychat";
        strings[1] = " ";
    }

    private static String xorDecrypt(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : obj.toCharArray())
            sb.append((char) (c ^ key.toCharArray()[i++ % key.toCharArray().length]));
        return sb.toString();
    }
}
