/*
 * Reports network latency. A player can see their own ping or that of another online player, and
 * the console can query any online player by name. Each reply takes a Messages template and fills
 * its player and ping placeholders with the name and the value from PingUtil.getPlayerPing. The
 * placeholders and the command name come from the strings table, which the static initializer
 * builds.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.PingUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCMD implements CommandExecutor {
   /**
    * The console and player paths are separate because the console has no ping of its own. The
    * console path does not check the command name, while the player path only acts on ping. Every
    * branch returns true.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
      Player t;
      int pingT;
      if (!(sender instanceof Player)) {
         // With no argument the console gets the usage text, since it has no own ping to show.
         // More than one argument also gets usage.
         if (args.length == 0) {
            Messages.sendConsole(Messages.pr + Messages.pinguse);
         } else if (args.length == 1) {
            t = Bukkit.getServer().getPlayer(args[0]);
            if (t == null) {
               Messages.sendConsole(Messages.pr + Messages.notonline);
               return true;
            }
            pingT = PingUtil.getPlayerPing(t);

            // pingT + "" turns the int into text for replace. For example, player Steve at 42 ms
            // fills ping2 with Steve and 42.
            Messages.sendConsole(Messages.pr + Messages.ping2.replace(strings[0], t.getName()).replace(strings[1], pingT + ""));
         } else {
            Messages.sendConsole(Messages.pr + Messages.pinguse);
         }

         return true;
      } else {
         Player p = (Player)sender;
         // Fetched before the branch, so it is computed even when a target's ping is shown
         // instead.
         int pingP = PingUtil.getPlayerPing(p);
         if (cmd.getName().equalsIgnoreCase(strings[2])) {
            if (args.length == 0) {
               p.sendMessage(Messages.pr + Messages.ping1.replace(strings[3], p.getName()).replace(strings[4], pingP + ""));
            } else if (args.length == 1) {
               t = Bukkit.getServer().getPlayer(args[0]);
               if (t == null) {
                  p.sendMessage(Messages.pr + Messages.notonline);
                  return true;
               }
               pingT = PingUtil.getPlayerPing(t);

               p.sendMessage(Messages.pr + Messages.ping2.replace(strings[5], t.getName()).replace(strings[6], pingT + ""));
            } else {
               // Two or more arguments end up here.
               p.sendMessage(Messages.pr + Messages.pinguse);
            }
         }

         return true;
      }
   }

   /**
    * Indexes 0 and 1 serve the console reply, 3 and 4 the own-ping reply, and 5 and 6 the
    * other-player reply.
    */
   private static void initStrings() {
      strings = new String[7];
      strings[0] = "%player%";
      strings[1] = "%ping%";
      strings[2] = "ping";
      strings[3] = "%player%";
      strings[4] = "%ping%";
      strings[5] = "%player%";
      strings[6] = "%ping%";
   }

   private static String xorDecode(String input, String key) {
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int i = 0;
      char[] chars = input.toCharArray();
      int length = chars.length;
      int index = 0;

      while(index < length) {
         char c = chars[index];
         sb.append((char)(c ^ keyChars[i % keyChars.length]));
         ++i;
         ++index;
      }

      return sb.toString();
   }

   private static String decryptDes(String input, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(2, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(""))), "");
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      // Runs at class load, so strings is filled before the first command.
      initStrings();
   }

   private static String[] strings;
}
