/*
 * Gives the sending player a player head with a chosen owner name. The usage and confirmation
 * texts are colour-coded strings kept in this class rather than in Messages. The console is
 * refused, and the skull permission is needed.
 */
package me.telvizo.supersystem.Commands;

import me.telvizo.supersystem.Messages;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCMD implements CommandExecutor {

    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            Messages.sendConsole(Messages.pr + Messages.console);
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission(strings[0])) {
            p.sendMessage(Messages.pr + Messages.noperm);
            return true;
        }
        if (args.length == 1) {
            // Data value 3 selects the player-head variant of SKULL_ITEM, whose item meta is then
            // cast to SkullMeta.
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) skull.getItemMeta();
            // The owner is the raw argument and is not checked against online players, so any name
            // is accepted.
            meta.setOwner(args[0]);
            skull.setItemMeta(meta);
            p.getInventory().addItem(skull);
            // Colour codes are translated before the name is substituted, so any & codes in the
            // typed name stay literal.
            p.sendMessage(Messages.pr + Messages.c(strings[2]).replace(strings[3], args[0]));
        } else {
            p.sendMessage(Messages.pr + Messages.c(strings[1]));
        }
        return true;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = "supersystem.skull";
        strings[1] = "&cUsage: /skull <name>";
        strings[2] = "&7You got the head of &e%player%&7.";
        strings[3] = "%player%";
    }
}
