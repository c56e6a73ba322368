/*
 * Handles a game-mode command for both the console and players. The sender's type picks the
 * branch, and the argument count picks usage, self-change or target-change. Each argument is
 * compared case-insensitively against a string table that is built once, when the class loads, by
 * two cipher decoders and a character XOR decoder; onCommand only reads that table at fixed
 * indexes. Before survival, creative or adventure is set, any SpectateUtils spectate state is
 * left. Spectator uses GameMode.SPECTATOR or SpectateUtils.enableSpec depending on the
 * GetBukkitVersion checks, and every reply goes through Messages.
 */
package me.telvizo.supersystem.Commands;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Messages;
import me.telvizo.supersystem.Utils.GetBukkitVersion;
import me.telvizo.supersystem.Utils.SpectateUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit command executor with no per-instance state; all lookups go through the static table
 * below.
 */
public class GamemodeCMD implements CommandExecutor
{
    
    /**
     * Hashes the key with MessageDigest and uses the whole digest as key material, Base64-decodes
     * the cipher text, decrypts it and builds a String. Any exception is printed and null is
     * returned, so a table slot filled by this method can hold null.
     */
    private static String decryptDes(String cipherText, String key) 
   {
      String plainText = null;
      
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
         Cipher cipher = Cipher.getInstance("");
         // "  ".length() is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
         // decrypt.
         cipher.init("  ".length(), keySpec);
         
         byte[] encryptedText = Base64.getDecoder().decode(cipherText.getBytes(""));
         byte[] plainTextBytes = cipher.doFinal(encryptedText);
         
         plainText = new String(plainTextBytes, "");
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      
      return plainText;
   }

   /**
    * Works like decryptDes and differs only in the key: the digest is truncated and wrapped as a
    * DES key for a DES cipher. A failure here is also printed and yields null.
    */
   private static String decryptDesPadded(String cipherText, String key) 
   {
      String plainText = null;
      
      try {
         // DES needs an 8-byte key, so the digest is cut down to that length
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 0x5b ^ 0x53), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init("  ".length(), keySpec);
         
         byte[] encryptedText = Base64.getDecoder().decode(cipherText.getBytes(""));
         byte[] plainTextBytes = cipher.doFinal(encryptedText);
         
         plainText = new String(plainTextBytes, "");
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      
      return plainText;
   }

   // Fills the table of obfuscated strings used by onCommand
   private static void initStrings()
   {
      // 0x1c ^ 0x34 is 0x28, which is 40 slots, matching the 40 assignments below; adding an entry
      // without enlarging the array throws ArrayIndexOutOfBoundsException while the class loads.
      decodedStrings = new String[0x1c ^ 0x34];
      
      // i starts at 0 and each assignment post-increments it, so line order alone fixes the index
      // onCommand sees for each entry; inserting or removing a line shifts every later index.
      int i = "".length();
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = xorDecode("", "");
      decodedStrings[i++] = decryptDes("", "");
      decodedStrings[i++] = decryptDesPadded("", "");
      decodedStrings[i++] = decryptDes("", "");
   }

   /**
    * XORs each character of data with the key's characters in turn, wrapping with a modulo; for a
    * 5-character data and a 2-character key the key positions used are 0, 1, 0, 1, 0.
    */
   private static String xorDecode(String data, String key)
   {
      StringBuilder sb = new StringBuilder();
      
      int key_idx = "".length();
      char[] key_bytes = key.toCharArray();
      for (char b : data.toCharArray())
      {
         sb.append((char)(b ^ key_bytes[key_idx % key_bytes.length]));
         // " ".length() is 1, so the key index advances by one per character.
         key_idx += " ".length();
      }
      return sb.toString();
   }   
   /**
    * Static initializers run in textual order, so the static block that fills the table must stay
    * after this declaration; placed before it, the = null initializer would wipe the filled table.
    */
   private static String[] decodedStrings = null;
   static {initStrings();}
   
   /**
    * Every path returns " ".length() != 0, which is true, so Bukkit never falls back to printing
    * the command's usage text.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args)
   {
    // Console branch; replies go to the console through Messages.sendConsole.
    if ((!(sender instanceof Player)))
    {
        if (args.length == 0)
        {
            Messages.sendConsole(Messages.pr + Messages.gmuse);
        }
        else if (args.length == " ".length())
        {
            // With one argument the console changes no game mode and only gets a reply chosen by
            // the matching pair: entries 0 or 1 give entry 2, 3 or 4 (0x5a ^ 0x5e) give entry 5, 6
            // or 7 give entry 8, 9 or 10 give entry 11, and anything else gives Messages.console.
            if ((!args["".length()].equalsIgnoreCase(decodedStrings["".length()])) && (!args["".length()].equalsIgnoreCase(decodedStrings[" ".length()])))
      {
        if ((!args["".length()].equalsIgnoreCase(decodedStrings["   ".length()])) && (!args["".length()].equalsIgnoreCase(decodedStrings[0x5a ^ 0x5e])))
        {
          if ((args["".length()].equalsIgnoreCase(decodedStrings[0x58 ^ 0x5e])) || (args["".length()].equalsIgnoreCase(decodedStrings[0xae ^ 0xa9])))
          {
            Messages.sendConsole(Messages.pr + decodedStrings[0x24 ^ 0x2c]);
          }
          else
          {
            if ((!args["".length()].equalsIgnoreCase(decodedStrings[0x8e ^ 0x87])) && (!args["".length()].equalsIgnoreCase(decodedStrings[0xa8 ^ 0xa2])))
            {
              Messages.sendConsole(Messages.pr + Messages.console);
              return " ".length() != 0;
            }
            Messages.sendConsole(Messages.pr + decodedStrings[0x73 ^ 0x78]);
          }
        }
        else
        {
          Messages.sendConsole(Messages.pr + decodedStrings[0x71 ^ 0x74]);
        }
      }
            else
            {
                Messages.sendConsole(Messages.pr + decodedStrings["  ".length()]);
            }
        }
        else if (args.length == "  ".length())
        {
            // args[1] names the target; getPlayer returns null when no online player matches,
            // which the next check reports.
            Player t = Bukkit.getPlayer(args[" ".length()]);
            if (t == null)
            {
                Messages.sendConsole(Messages.pr + Messages.notonline);
            }
            else
            {
                // 0xe ^ 2 is 12. The console's mode keywords sit at 12, 14, 16 and 18, and each
                // confirmation uses the following slot (13, 15, 17, then 19 or 20) as the
                // placeholder for the target's name.
                if (args["".length()].equalsIgnoreCase(decodedStrings[0xe ^ 2]))
                {
                    if (SpectateUtils.isSpec(t)) {
                        SpectateUtils.disableSpec(t);
                    }
                    t.setGameMode(GameMode.SURVIVAL);
                    t.sendMessage(Messages.pr + Messages.gm0);
                    // replace swaps every occurrence of entry 13 in gm0o for the target's name;
                    // the target gets gm0, while the console gets this confirmation.
                    Messages.sendConsole(Messages.pr + Messages.gm0o.replace(decodedStrings[0x1e ^ 0x13], t.getName()));
                }
                else
                {
                    if (args["".length()].equalsIgnoreCase(decodedStrings[0x71 ^ 0x7f]))
                    {
                        if (SpectateUtils.isSpec(t)) {
                            SpectateUtils.disableSpec(t);
                        }
                        t.setGameMode(GameMode.CREATIVE);
                        t.sendMessage(Messages.pr + Messages.gm1);
                        Messages.sendConsole(Messages.pr + Messages.gm1o.replace(decodedStrings[0x2c ^ 0x23], t.getName()));
                        return " ".length() != 0;
                    }
                    if (args["".length()].equalsIgnoreCase(decodedStrings[0xa6 ^ 0xb6]))
                    {
                        if (SpectateUtils.isSpec(t)) {
                            SpectateUtils.disableSpec(t);
                        }
                        t.setGameMode(GameMode.ADVENTURE);
                        t.sendMessage(Messages.pr + Messages.gm2);
                        Messages.sendConsole(Messages.pr + Messages.gm2o.replace(decodedStrings[0xa7 ^ 0xb6], t.getName()));
                        return " ".length() != 0;
                    }
                    if (args["".length()].equalsIgnoreCase(decodedStrings[0x1f ^ 0xd]))
                    {
                        // The spectator path does not call disableSpec first. When any of the
                        // isMC18 through isMC113 checks holds, the built-in SPECTATOR mode is
                        // used; otherwise SpectateUtils.enableSpec handles it.
                        if ((GetBukkitVersion.isMC18()) || (GetBukkitVersion.isMC19()) || (GetBukkitVersion.isMC110()) || (GetBukkitVersion.isMC111()) || (GetBukkitVersion.isMC112()) || (GetBukkitVersion.isMC113()))
                        {
                            t.setGameMode(GameMode.SPECTATOR);
                            t.sendMessage(Messages.pr + Messages.gm3);
                            Messages.sendConsole(Messages.pr + Messages.gm3o.replace(decodedStrings[0xd ^ 0x1e], t.getName()));
                        }
                        else
                        {
                            SpectateUtils.enableSpec(t);
                            t.sendMessage(Messages.pr + Messages.gm3);
                            Messages.sendConsole(Messages.pr + Messages.gm3o.replace(decodedStrings[0x18 ^ 0xc], t.getName()));
                        }
                    }
                    else
                    {
                        Messages.sendConsole(Messages.pr + Messages.gmnotfound);
                    }
                }
            }
        }
        else
        {
            // Three or more arguments are answered with the usage text.
            Messages.sendConsole(Messages.pr + Messages.gmuse);
        }
        return " ".length() != 0;
    }
    else
    {
      Player p = (Player)sender;
      // 0x65 ^ 0x70 is 21; every player use of the command needs this permission, checked before
      // the argument count.
      if (!p.hasPermission(decodedStrings[0x65 ^ 0x70]))
      {
        p.sendMessage(Messages.pr + Messages.noperm);
return " ".length() != 0;
      }
      if (args.length == 0)
      {
        p.sendMessage(Messages.pr + Messages.gmuse);
      }
      else if (args.length == " ".length())
      {
        // One argument changes the sender's own mode. Each mode accepts two keywords: 22 or 23 for
        // survival, 24 or 25 for creative, 26 or 27 for adventure, and 28 or 29 (0x97 ^ 0x8b is
        // 0x1c) for spectator. Only the sender is told.
        if ((args["".length()].equalsIgnoreCase(decodedStrings[0x72 ^ 0x64])) || (args["".length()].equalsIgnoreCase(decodedStrings[0x5a ^ 0x4d])))
        {
          if (SpectateUtils.isSpec(p)) {
            SpectateUtils.disableSpec(p);
          }
          p.setGameMode(GameMode.SURVIVAL);
          p.sendMessage(Messages.pr + Messages.gm0);
        }
        else if ((args["".length()].equalsIgnoreCase(decodedStrings[0x39 ^ 0x21])) || (args["".length()].equalsIgnoreCase(decodedStrings[0x42 ^ 0x5b])))
        {
          if (SpectateUtils.isSpec(p)) {
            SpectateUtils.disableSpec(p);
          }
          p.setGameMode(GameMode.CREATIVE);
          p.sendMessage(Messages.pr + Messages.gm1);
        }
        else if ((args["".length()].equalsIgnoreCase(decodedStrings[9 ^ 0x13])) || (args["".length()].equalsIgnoreCase(decodedStrings[0x50 ^ 0x4b])))
        {
          if (SpectateUtils.isSpec(p)) {
            SpectateUtils.disableSpec(p);
          }
          p.setGameMode(GameMode.ADVENTURE);
          p.sendMessage(Messages.pr + Messages.gm2);
        }
        else if ((args["".length()].equalsIgnoreCase(decodedStrings[0x97 ^ 0x8b])) || (args["".length()].equalsIgnoreCase(decodedStrings[0x82 ^ 0x9f])))
        {
          // Same version gate as the console path: the built-in spectator mode is used on the
          // listed versions, and SpectateUtils is used otherwise.
          if ((GetBukkitVersion.isMC18()) || (GetBukkitVersion.isMC19()) || (GetBukkitVersion.isMC110()) || (GetBukkitVersion.isMC111()) || (GetBukkitVersion.isMC112()) || (GetBukkitVersion.isMC113()))
          {
            p.setGameMode(GameMode.SPECTATOR);
            p.sendMessage(Messages.pr + Messages.gm3);
          }
          else
          {
            SpectateUtils.enableSpec(p);
            p.sendMessage(Messages.pr + Messages.gm3);
          }
        }
        else
        {
                    p.sendMessage(Messages.pr + Messages.gmnotfound);
                }
            }
            else if (args.length == "  ".length())
            {
                Player t = Bukkit.getPlayer(args[" ".length()]);
        // Changing another player needs entry 30 (0x2b ^ 0x35) as well as entry 21, and a missing
        // permission is reported before an offline target.
        if (!p.hasPermission(decodedStrings[0x2b ^ 0x35]))
        {
          p.sendMessage(Messages.pr + Messages.noperm);
return " ".length() != 0;
        }
        if (t == null)
        {
          p.sendMessage(Messages.pr + Messages.notonline);
return " ".length() != 0;
        }
        // Target keywords are at 31, 33, 35 and 37, with name placeholders at 32, 34, 36, and 38
        // or 39; 39 is the last slot of the 40-entry table.
        if (args["".length()].equalsIgnoreCase(decodedStrings[0xbb ^ 0xa4]))
        {
          if (SpectateUtils.isSpec(t)) {
            SpectateUtils.disableSpec(t);
          }
          t.setGameMode(GameMode.SURVIVAL);
          t.sendMessage(Messages.pr + Messages.gm0);
          // Unlike the console branch, the confirmation with the target's name goes back to the
          // sending player.
          p.sendMessage(Messages.pr + Messages.gm0o.replace(decodedStrings[0x9a ^ 0xba], t.getName()));
        }
        else
        {
          if (args["".length()].equalsIgnoreCase(decodedStrings[0xba ^ 0x9b]))
          {
            if (SpectateUtils.isSpec(t)) {
              SpectateUtils.disableSpec(t);
            }
            t.setGameMode(GameMode.CREATIVE);
            t.sendMessage(Messages.pr + Messages.gm1);
            p.sendMessage(Messages.pr + Messages.gm1o.replace(decodedStrings[0x53 ^ 0x71], t.getName()));
            return " ".length() != 0;
          }
          if (args["".length()].equalsIgnoreCase(decodedStrings[0xe0 ^ 0xc3]))
          {
            if (SpectateUtils.isSpec(t)) {
              SpectateUtils.disableSpec(t);
            }
            t.setGameMode(GameMode.ADVENTURE);
            t.sendMessage(Messages.pr + Messages.gm2);
            p.sendMessage(Messages.pr + Messages.gm2o.replace(decodedStrings[0x3a ^ 0x1e], t.getName()));
            return " ".length() != 0;
          }
          if (args["".length()].equalsIgnoreCase(decodedStrings[0x45 ^ 0x60]))
          {
            // Spectator for a target skips disableSpec and uses the same version gate as the other
            // spectator paths.
            if ((GetBukkitVersion.isMC18()) || (GetBukkitVersion.isMC19()) || (GetBukkitVersion.isMC110()) || (GetBukkitVersion.isMC111()) || (GetBukkitVersion.isMC112()) || (GetBukkitVersion.isMC113()))
            {
              t.setGameMode(GameMode.SPECTATOR);
              t.sendMessage(Messages.pr + Messages.gm3);
              p.sendMessage(Messages.pr + Messages.gm3o.replace(decodedStrings[0x73 ^ 0x55], t.getName()));
            }
            else
            {
              SpectateUtils.enableSpec(t);
              t.sendMessage(Messages.pr + Messages.gm3);
              p.sendMessage(Messages.pr + Messages.gm3o.replace(decodedStrings[0x21 ^ 6], t.getName()));
            }
          }
          else
          {
            p.sendMessage(Messages.pr + Messages.gmnotfound);
          }
        }
      }
      else
      {
        // Three or more arguments from a player are answered with the usage text.
        p.sendMessage(Messages.pr + Messages.gmuse);
      }
    }
    return " ".length() != 0;
  }
}
