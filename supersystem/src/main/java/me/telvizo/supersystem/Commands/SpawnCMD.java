/*
 * Stores one server spawn point and teleports players to it. The setspawn command writes the
 * sender's world name, coordinates, yaw and pitch under the spawn section of SpawnYML.cfg and then
 * saves. The spawn command reads the same keys back, rebuilds a Location and teleports either the
 * sender or a named online player. The two commands share state only through that config, so spawn
 * reports not found until the spawn section exists.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.SpawnYML;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCMD implements CommandExecutor {
   public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
      if (!(sender instanceof Player)) {
         sender.sendMessage(Messages.pr + Messages.console);
         return true;
      } else {
         Player p = (Player)sender;
         // Needs the permission or operator status. Without either, this branch is skipped, and
         // because the next test is for the spawn command, setspawn then ends with no reply.
         if (cmd.getName().equalsIgnoreCase(strings[0]) && (sender.hasPermission(strings[1]) || p.isOp())) {
            SpawnYML.cfg.set(strings[2], p.getLocation().getWorld().getName());
            SpawnYML.cfg.set(strings[3], p.getLocation().getX());
            SpawnYML.cfg.set(strings[4], p.getLocation().getY());
            SpawnYML.cfg.set(strings[5], p.getLocation().getZ());
            // Yaw and pitch are floats on Location and are widened to double when stored, so spawn
            // reads them with getDouble and casts them back.
            SpawnYML.cfg.set(strings[6], (double)p.getLocation().getYaw());
            SpawnYML.cfg.set(strings[7], (double)p.getLocation().getPitch());
            // Called once, after all six keys are set.
            SpawnYML.saveCfg();
            p.sendMessage(Messages.pr + Messages.setspawn);
            return true;
         } else if (cmd.getName().equalsIgnoreCase(strings[8])) {
            if (args.length == 0) {
               // The own-teleport path checks only the permission, while setspawn also lets
               // operators through.
               if (!p.hasPermission(strings[9])) {
                  p.sendMessage(Messages.pr + Messages.noperm);
                  return true;
               } else if (SpawnYML.cfg.getConfigurationSection(strings[10]) == null) {
                  p.sendMessage(Messages.pr + Messages.spawnnotfound);
                  return true;
               } else {
                  // The world is found by its stored name; getWorld returns null when no loaded
                  // world has that name.
                  World w = Bukkit.getServer().getWorld(SpawnYML.cfg.getString(strings[11]));
                  double x = SpawnYML.cfg.getDouble(strings[12]);
                  double y = SpawnYML.cfg.getDouble(strings[13]);
                  double z = SpawnYML.cfg.getDouble(strings[14]);
                  float yaw = (float)SpawnYML.cfg.getDouble(strings[15]);
                  float pitch = (float)SpawnYML.cfg.getDouble(strings[16]);
                  p.teleport(new Location(w, x, y, z, yaw, pitch));
                  p.sendMessage(Messages.pr + Messages.spawn);
               }
            } else {
               // Any argument count above zero lands here. Only args[0] is used and further
               // arguments are ignored. Teleporting another player needs supersystem.spawn.other.
               if (!p.hasPermission(strings[17])) {
                  p.sendMessage(Messages.pr + Messages.noperm);
                  return true;
               }

               Player t = Bukkit.getPlayer(args[0]);
               if (t == null) {
                  p.sendMessage(Messages.pr + Messages.notonline);
                  return true;
               }

               // Checked after the target lookup, so an offline name is reported before a missing
               // spawn.
               if (SpawnYML.cfg.getConfigurationSection(strings[18]) == null) {
                  p.sendMessage(Messages.pr + Messages.spawnnotfound);
                  return true;
               }

               World w = Bukkit.getServer().getWorld(SpawnYML.cfg.getString(strings[19]));
               double x = SpawnYML.cfg.getDouble(strings[20]);
               double y = SpawnYML.cfg.getDouble(strings[21]);
               double z = SpawnYML.cfg.getDouble(strings[22]);
               float yaw = (float)SpawnYML.cfg.getDouble(strings[23]);
               float pitch = (float)SpawnYML.cfg.getDouble(strings[24]);
               // The target gets the normal spawn message, and the sender gets a separate
               // confirmation.
               t.teleport(new Location(w, x, y, z, yaw, pitch));
               t.sendMessage(Messages.pr + Messages.spawn);
               // spawnother can show both the target's plain name (%player%) and their display
               // name (%displayname%).
               p.sendMessage(Messages.pr + Messages.spawnother.replace(strings[25], t.getName()).replace(strings[26], t.getDisplayName()));
            }
         }

         return true;
      }
   }

   /**
    * The spawn keys are repeated for each branch: 2 to 7 for writing, 11 to 16 for the sender's
    * teleport and 19 to 24 for another player's. The section name spawn sits at 10 and 18 for the
    * existence checks.
    */
   private static void initStrings() {
      strings = new String[27];
      strings[0] = "setspawn";
      strings[1] = "supersystem.setspawn";
      strings[2] = "spawn.world";
      strings[3] = "spawn.x";
      strings[4] = "spawn.y";
      strings[5] = "spawn.z";
      strings[6] = "spawn.yaw";
      strings[7] = "spawn.pitch";
      strings[8] = "spawn";
      strings[9] = "supersystem.spawn";
      strings[10] = "spawn";
      strings[11] = "spawn.world";
      strings[12] = "spawn.x";
      strings[13] = "spawn.y";
      strings[14] = "spawn.z";
      strings[15] = "spawn.yaw";
      strings[16] = "spawn.pitch";
      strings[17] = "supersystem.spawn.other";
      strings[18] = "spawn";
      strings[19] = "spawn.world";
      strings[20] = "spawn.x";
      strings[21] = "spawn.y";
      strings[22] = "spawn.z";
      strings[23] = "spawn.yaw";
      strings[24] = "spawn.pitch";
      strings[25] = "%player%";
      strings[26] = "%displayname%";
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

   private static String decryptWithKeyDigest(String input, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(2, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(""))), "");
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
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
      // Fills strings when the class loads, before onCommand can run.
      initStrings();
   }

   /**
    * Has no initializer, so it keeps the array set by the static block above.
    */
   private static String[] strings;
}
