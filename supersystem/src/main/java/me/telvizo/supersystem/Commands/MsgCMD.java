/*
 * Handles the private-message command for players. onCommand checks the sender, looks up the
 * target by name and joins the remaining arguments into the message text, then hands off to
 * sendMsg. sendMsg fills two templates from MessagesYML, one echoed to the sender and one
 * delivered to the target. It then records each party as the other's last partner in
 * LAST_MSG_SENT_TO. The strings table holds the config keys, placeholders and literals used here,
 * and the static initializer fills it once before any command runs.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;
import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.MessagesYML;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MsgCMD implements CommandExecutor {
   /**
    * Maps a player's name to the name of the player they last exchanged a message with. Both
    * directions are written for each message, so a later message to or from either name overwrites
    * the earlier entry. It is one static map shared by all calls.
    */
   public static final HashMap<String, String> LAST_MSG_SENT_TO;

   /**
    * Templates come from the keys msgsent and msgreceived. Colour codes are converted (& to §)
    * before the names and message are inserted, so an & typed by the player stays literal.
    * Example: "&7%sender% %arrow% %target%: %message%" from Alice to Bob with "hi" becomes
    * "§7Alice » Bob: hi".
    */
   public static void sendMsg(CommandSender sender, CommandSender target, String message) {
      String snd = MessagesYML.get().getConfig().getString(strings[3])
              .replace(strings[4], strings[5])
              .replace(strings[6], strings[7])
              .replace(strings[8], target.getName())
              .replace(strings[9], sender.getName())
              .replace(strings[10], message);

      sender.sendMessage(snd);
      String rcv = MessagesYML.get().getConfig().getString(strings[11])
              .replace(strings[12], strings[13])
              .replace(strings[14], strings[15])
              .replace(strings[16], sender.getName())
              .replace(strings[17], target.getName())
              .replace(strings[18], message);

      target.sendMessage(rcv);
      Main.plugin.getConfig().getInt(strings[19]);
      // Written in both directions so either player can look up the other; names are stored rather
      // than Player objects.
      LAST_MSG_SENT_TO.put(sender.getName(), target.getName());
      LAST_MSG_SENT_TO.put(target.getName(), sender.getName());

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

   /**
    * Always returns true, so Bukkit never prints the command's usage text on its own and all
    * feedback is sent from here. Console senders get the console message and nothing else.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (!(sender instanceof Player)) {
         Messages.sendConsole(Messages.pr + Messages.console);
         return true;
      } else {
         Player p = (Player)sender;
         if (cmd.getName().equalsIgnoreCase(strings[0])) {
            if (args.length == 0) {
               p.sendMessage(Messages.pr + Messages.msguse);
            } else {
               Player t;
               if (args.length == 1) {
                  t = Bukkit.getPlayer(args[0]);
                  if (t == null) {
                     p.sendMessage(Messages.pr + Messages.notonline);
                     return true;
                  }

                  // Compares object identity with the sender to stop a player from messaging
                  // themselves.
                  if (t == sender) {
                     p.sendMessage(Messages.pr + Messages.yourselfmsg);
                     return true;
                  }

                  // A valid target with no text is still a usage error, because only the target
                  // name was given.
                  p.sendMessage(Messages.pr + Messages.msguse);
               } else if (args.length > 1) {
                  t = Bukkit.getPlayer(args[0]);
                  if (t == null) {
                     p.sendMessage(Messages.pr + Messages.notonline);
                     return true;
                  }

                  if (t == sender) {
                     p.sendMessage(Messages.pr + Messages.yourselfmsg);
                     return true;
                  }

                  // Builds the text from args[1] onward and appends a space after every word. For
                  // example, /msg Bob hi there yields "hi there " with a trailing space. args[0]
                  // is the target name and is skipped.
                  String message = strings[1];

                  for(int i = 1; i < args.length; ++i) {
                     message = message + args[i] + strings[2];
                  }

                  sendMsg(p, t, message);
               } else {
                  p.sendMessage(Messages.pr + Messages.msguse);
               }
            }
         }

         return true;
      }
   }

   /**
    * Indexes 4 to 10 serve the sender template and 12 to 18 the receiver template, so the same
    * placeholders appear twice.
    */
   private static void initStrings() {
      strings = new String[20];
      strings[0] = "msg";
      strings[1] = "";
      strings[2] = " ";
      strings[3] = "msgsent";
      strings[4] = "%arrow%";
      strings[5] = "»";
      strings[6] = "&";
      strings[7] = "§";
      strings[8] = "%target%";
      strings[9] = "%sender%";
      strings[10] = "%message%";
      strings[11] = "msgreceived";
      strings[12] = "%arrow%";
      strings[13] = "»";
      strings[14] = "&";
      strings[15] = "§";
      strings[16] = "%sender%";
      strings[17] = "%target%";
      strings[18] = "%message%";
      strings[19] = "msg-cooldown";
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

   static {
      // Runs once when the class loads, so strings and the map exist before onCommand or sendMsg
      // is first called.
      initStrings();
      LAST_MSG_SENT_TO = new HashMap();
   }

   /**
    * Declared after the static block but has no initializer, so it keeps the array that
    * initStrings assigned.
    */
   private static String[] strings;
}
