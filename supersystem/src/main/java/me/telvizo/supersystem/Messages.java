/*
 * Loads the plugin's player-facing message texts from the messages configuration into public
 * static fields, translating '&' color codes as each is read. A static initializer first fills a
 * table of configuration keys and two fixed help lines, and the constructor then looks up every
 * key through MessagesYML and stores the colored result. The fields are shared class state: they
 * stay null until a Messages instance has been built, and each later construction overwrites all
 * of them with fresh values from the configuration. The static helpers send colored help text to a
 * command sender or colored text to the server console.
 */
package me.telvizo.supersystem;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Utils.MessagesYML;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Messages {
    /**
     * Lookup table indexed by position: slots 0x0 to 0x4d hold configuration keys read by the
     * constructor, and slots 0x4e and 0x4f hold the two literal help lines used by getUsage.
     */
    private static String[] strings;
    static {
        // Runs once, when the class is first loaded, so the key table is filled before the
        // constructor or getUsage can index into it.
        initStrings();
    }

    private static String decryptDesRaw(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init("  ".length(), secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each line reads one key from the messages configuration, passes the text through c to turn
     * '&' codes into chat colors, and stores it in the static field of the same name. Because the
     * fields are static, building a second instance replaces every value the first one set, which
     * lets edited configuration text take effect. The index used on each line must match the slot
     * filled in initStrings. For example, strings[0x1] holds "noperm", so the noperm field gets
     * the configured "noperm" entry. Reordering either list without the other would put the wrong
     * text into a field.
     */
    public Messages() {
        // The prefix is read first only by position; getUsage depends on this field, so getUsage
        // output is only correct after a constructor call has filled it.
        pr = c(MessagesYML.get().getConfig().getString(strings[0x0]));
        noperm = c(MessagesYML.get().getConfig().getString(strings[0x1]));
        reload = c(MessagesYML.get().getConfig().getString(strings[0x2]));
        console = c(MessagesYML.get().getConfig().getString(strings[0x3]));
        notonline = c(MessagesYML.get().getConfig().getString(strings[0x4]));
        gmuse = c(MessagesYML.get().getConfig().getString(strings[0x5]));
        gm0 = c(MessagesYML.get().getConfig().getString(strings[0x6]));
        gm1 = c(MessagesYML.get().getConfig().getString(strings[0x7]));
        gm2 = c(MessagesYML.get().getConfig().getString(strings[0x8]));
        gm3 = c(MessagesYML.get().getConfig().getString(strings[0x9]));
        gm0o = c(MessagesYML.get().getConfig().getString(strings[0xa]));
        gm1o = c(MessagesYML.get().getConfig().getString(strings[0xb]));
        gm2o = c(MessagesYML.get().getConfig().getString(strings[0xc]));
        gm3o = c(MessagesYML.get().getConfig().getString(strings[0xd]));
        // The game-mode messages end here: 0x5 holds the usage text, 0x6 to 0x9 hold the texts
        // sent to oneself and 0xa to 0xd hold the texts that end in "o".
        gmnotfound = c(MessagesYML.get().getConfig().getString(strings[0xe]));
        flyuse = c(MessagesYML.get().getConfig().getString(strings[0xf]));
        flyon = c(MessagesYML.get().getConfig().getString(strings[0x10]));
        flyoff = c(MessagesYML.get().getConfig().getString(strings[0x11]));
        flyono = c(MessagesYML.get().getConfig().getString(strings[0x12]));
        flyoffo = c(MessagesYML.get().getConfig().getString(strings[0x13]));
        healuse = c(MessagesYML.get().getConfig().getString(strings[0x14]));
        heal1 = c(MessagesYML.get().getConfig().getString(strings[0x15]));
        heal2 = c(MessagesYML.get().getConfig().getString(strings[0x16]));
        tpuse = c(MessagesYML.get().getConfig().getString(strings[0x17]));
        tp1 = c(MessagesYML.get().getConfig().getString(strings[0x18]));
        tp2 = c(MessagesYML.get().getConfig().getString(strings[0x19]));
        tphereuse = c(MessagesYML.get().getConfig().getString(strings[0x1a]));
        tphere1 = c(MessagesYML.get().getConfig().getString(strings[0x1b]));
        tphere2 = c(MessagesYML.get().getConfig().getString(strings[0x1c]));
        clearchatuse = c(MessagesYML.get().getConfig().getString(strings[0x1d]));
        clearchat = c(MessagesYML.get().getConfig().getString(strings[0x1e]));
        clearmchatuse = c(MessagesYML.get().getConfig().getString(strings[0x1f]));
        clearmchat = c(MessagesYML.get().getConfig().getString(strings[0x20]));
        tpalluse = c(MessagesYML.get().getConfig().getString(strings[0x21]));
        tpall = c(MessagesYML.get().getConfig().getString(strings[0x22]));
        pinguse = c(MessagesYML.get().getConfig().getString(strings[0x23]));
        ping1 = c(MessagesYML.get().getConfig().getString(strings[0x24]));
        ping2 = c(MessagesYML.get().getConfig().getString(strings[0x25]));
        // The key "bcuse" is read here at 0x26, while its companion "bc" is read last at 0x4d, so
        // the two are not adjacent in the table.
        bcuse = c(MessagesYML.get().getConfig().getString(strings[0x26]));
        goduse = c(MessagesYML.get().getConfig().getString(strings[0x27]));
        godon = c(MessagesYML.get().getConfig().getString(strings[0x28]));
        godoff = c(MessagesYML.get().getConfig().getString(strings[0x29]));
        godono = c(MessagesYML.get().getConfig().getString(strings[0x2a]));
        godoffo = c(MessagesYML.get().getConfig().getString(strings[0x2b]));
        clearuse = c(MessagesYML.get().getConfig().getString(strings[0x2c]));
        clear1 = c(MessagesYML.get().getConfig().getString(strings[0x2d]));
        clear2 = c(MessagesYML.get().getConfig().getString(strings[0x2e]));
        invseeuse = c(MessagesYML.get().getConfig().getString(strings[0x2f]));
        invsee = c(MessagesYML.get().getConfig().getString(strings[0x30]));
        invname = c(MessagesYML.get().getConfig().getString(strings[0x31]));
        kamuse = c(MessagesYML.get().getConfig().getString(strings[0x32]));
        kam = c(MessagesYML.get().getConfig().getString(strings[0x33]));
        speeduse = c(MessagesYML.get().getConfig().getString(strings[0x34]));
        wsuse = c(MessagesYML.get().getConfig().getString(strings[0x35]));
        fsuse = c(MessagesYML.get().getConfig().getString(strings[0x36]));
        speedch = c(MessagesYML.get().getConfig().getString(strings[0x37]));
        wsch = c(MessagesYML.get().getConfig().getString(strings[0x38]));
        fsch = c(MessagesYML.get().getConfig().getString(strings[0x39]));
        reset = c(MessagesYML.get().getConfig().getString(strings[0x3a]));
        vanishuse = c(MessagesYML.get().getConfig().getString(strings[0x3b]));
        vanishenabled = c(MessagesYML.get().getConfig().getString(strings[0x3c]));
        vanishdisabled = c(MessagesYML.get().getConfig().getString(strings[0x3d]));
        alreadyenabled = c(MessagesYML.get().getConfig().getString(strings[0x3e]));
        alreadydisabled = c(MessagesYML.get().getConfig().getString(strings[0x3f]));
        fixuse = c(MessagesYML.get().getConfig().getString(strings[0x40]));
        fix = c(MessagesYML.get().getConfig().getString(strings[0x41]));
        fixother = c(MessagesYML.get().getConfig().getString(strings[0x42]));
        msguse = c(MessagesYML.get().getConfig().getString(strings[0x43]));
        yourselfmsg = c(MessagesYML.get().getConfig().getString(strings[0x44]));
        setspawn = c(MessagesYML.get().getConfig().getString(strings[0x45]));
        spawn = c(MessagesYML.get().getConfig().getString(strings[0x46]));
        spawnnotfound = c(MessagesYML.get().getConfig().getString(strings[0x47]));
        spawnother = c(MessagesYML.get().getConfig().getString(strings[0x48]));
        titleuse = c(MessagesYML.get().getConfig().getString(strings[0x49]));
        masked = c(MessagesYML.get().getConfig().getString(strings[0x4a]));
        unknownrank = c(MessagesYML.get().getConfig().getString(strings[0x4b]));
        maskuse = c(MessagesYML.get().getConfig().getString(strings[0x4c]));
        // This is the last configuration key (0x4d); the two remaining slots, 0x4e and 0x4f, are
        // literal help text and must not be read as keys.
        bc = c(MessagesYML.get().getConfig().getString(strings[0x4d]));
    }

    /**
     * Fills the key table consulted by the constructor and getUsage. Apart from the final two help
     * lines, each entry is spelled exactly like the field that receives its text, so adding a
     * message means adding a field, a slot here and a matching constructor line with the same
     * index.
     */
    private static void initStrings() {
        // 0x50 is 80 slots: 78 configuration keys (0x0 to 0x4d) followed by 2 help lines. Adding
        // an entry requires enlarging this size, or the new assignment throws
        // ArrayIndexOutOfBoundsException.
        strings = new String[0x50];

        // Slot 0 is the prefix key, whose text getUsage places before each help line.
        strings[0x0] = "pr";
        strings[0x1] = "noperm";
        strings[0x2] = "reload";
        strings[0x3] = "console";
        strings[0x4] = "notonline";
        strings[0x5] = "gmuse";
        strings[0x6] = "gm0";
        strings[0x7] = "gm1";
        strings[0x8] = "gm2";
        strings[0x9] = "gm3";
        strings[0xa] = "gm0o";
        strings[0xb] = "gm1o";
        strings[0xc] = "gm2o";
        strings[0xd] = "gm3o";
        strings[0xe] = "gmnotfound";
        strings[0xf] = "flyuse";
        strings[0x10] = "flyon";
        strings[0x11] = "flyoff";
        strings[0x12] = "flyono";
        strings[0x13] = "flyoffo";
        strings[0x14] = "healuse";
        strings[0x15] = "heal1";
        strings[0x16] = "heal2";
        strings[0x17] = "tpuse";
        strings[0x18] = "tp1";
        strings[0x19] = "tp2";
        strings[0x1a] = "tphereuse";
        strings[0x1b] = "tphere1";
        strings[0x1c] = "tphere2";
        strings[0x1d] = "clearchatuse";
        strings[0x1e] = "clearchat";
        strings[0x1f] = "clearmchatuse";
        strings[0x20] = "clearmchat";
        strings[0x21] = "tpalluse";
        strings[0x22] = "tpall";
        strings[0x23] = "pinguse";
        strings[0x24] = "ping1";
        strings[0x25] = "ping2";
        strings[0x26] = "bcuse";
        strings[0x27] = "goduse";
        strings[0x28] = "godon";
        strings[0x29] = "godoff";
        strings[0x2a] = "godono";
        strings[0x2b] = "godoffo";
        strings[0x2c] = "clearuse";
        strings[0x2d] = "clear1";
        strings[0x2e] = "clear2";
        strings[0x2f] = "invseeuse";
        strings[0x30] = "invsee";
        strings[0x31] = "invname";
        strings[0x32] = "kamuse";
        strings[0x33] = "kam";
        strings[0x34] = "speeduse";
        strings[0x35] = "wsuse";
        strings[0x36] = "fsuse";
        strings[0x37] = "speedch";
        strings[0x38] = "wsch";
        strings[0x39] = "fsch";
        strings[0x3a] = "reset";
        strings[0x3b] = "vanishuse";
        strings[0x3c] = "vanishenabled";
        strings[0x3d] = "vanishdisabled";
        strings[0x3e] = "alreadyenabled";
        strings[0x3f] = "alreadydisabled";
        strings[0x40] = "fixuse";
        strings[0x41] = "fix";
        strings[0x42] = "fixother";
        strings[0x43] = "msguse";
        strings[0x44] = "yourselfmsg";
        strings[0x45] = "setspawn";
        strings[0x46] = "spawn";
        strings[0x47] = "spawnnotfound";
        strings[0x48] = "spawnother";
        strings[0x49] = "titleuse";
        strings[0x4a] = "masked";
        strings[0x4b] = "unknownrank";
        strings[0x4c] = "maskuse";
        strings[0x4d] = "bc";
        // These two entries are message text, not keys. They still contain raw '&' codes, which
        // getUsage converts at send time through c.
        strings[0x4e] = "&e/supersystem &7- shows this help";
        strings[0x4f] = "&e/supersystem reload &7- reloads the config and the messages";
    }

    /**
     * Sends the two help lines, each preceded by the configured prefix and color-translated, to
     * whoever ran the command. If no Messages instance has been created yet, pr is still null and
     * Java string concatenation puts the literal text "null" in front of each line.
     */
    public static void getUsage(CommandSender sender) {
        // pr was already translated in the constructor. Running c again here only converts the '&'
        // codes still left in the help text, such as the "&e" and "&7" in slot 0x4e.
        sender.sendMessage(c(pr + strings[0x4e]));
        sender.sendMessage(c(pr + strings[0x4f]));
    }

    /**
     * Translates '&' codes in the given text and writes it to the server console rather than to a
     * player.
     */
    public static void sendConsole(String message) {
        Bukkit.getConsoleSender().sendMessage(c(message));
    }

    /**
     * Shared by the constructor, getUsage and sendConsole, so every outgoing message uses the same
     * color-code character.
     */
    public static String c(String message) {
        // 0x1f ^ 0x39 evaluates to 0x26, the '&' character. Bungee's translateAlternateColorCodes
        // replaces '&' with the section sign only when the next character is a valid color or
        // format code, so "&e" becomes yellow and a lone '&' stays as typed.
        return ChatColor.translateAlternateColorCodes((char) (0x1f ^ 0x39), message);
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 168 ^ 160), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init("  ".length(), secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // XORs each character with the key, repeating the key as needed
    private static String xorDecode(String enc, String key) {
        final StringBuilder sb = new StringBuilder();
        final char[] k = key.toCharArray();
        int i = "".length();
        int length = enc.toCharArray().length;
        int j = "".length();
        while (j < length) {
            final char c = enc.toCharArray()[j];
            final char value = k[i % k.length];
            sb.append((char) (c ^ value));
            ++i;
            ++j;
            "".length();
            if (2 < -1) {
                throw null;
            }
        }
        return sb.toString();
    }
    /**
     * Each of the following public static fields holds one colored message, assigned by the
     * constructor from the configuration key of the same name. All of them are null until the
     * first Messages instance is built, and readers see whatever the most recent construction
     * stored.
     */
    public static String flyuse;
    /**
     * The prefix text read from key "pr"; getUsage concatenates it in front of both help lines.
     */
    public static String pr;
    public static String unknownrank;
    public static String clearmchatuse;
    public static String clearmchat;
    public static String healuse;
    public static String alreadydisabled;
    public static String heal2;
    public static String godono;
    public static String flyoffo;
    public static String noperm;
    public static String clearuse;
    public static String clearchat;
    public static String fix;
    public static String fixother;
    public static String speeduse;
    public static String fsuse;
    public static String invname;
    public static String tp2;
    public static String gm0;
    public static String vanishenabled;
    public static String tpall;
    public static String unmask;
    public static String notonline;
    public static String gm3;
    public static String heal1;
    public static String gmuse;
    public static String gm3o;
    public static String speedch;
    public static String reload;
    public static String gm1o;
    public static String masked;
    public static String kamuse;
    public static String console;
    public static String flyoff;
    public static String fsch;
    public static String ping1;
    public static String gm2o;
    /**
     * Filled from key "bc", the last configuration slot (0x4d).
     */
    public static String bc;
    public static String reset;
    public static String invsee;
    public static String ping2;
    public static String tphere1;
    public static String gm1;
    public static String maskuse;
    public static String alreadyenabled;
    public static String wsuse;
    public static String goduse;
    public static String tphere2;
    public static String flyono;
    public static String godon;
    public static String gmnotfound;
    public static String tp1;
    public static String fixuse;
    public static String tphereuse;
    public static String wsch;
    public static String bcuse;
    public static String clearchatuse;
    public static String vanishuse;
    public static String godoffo;
    public static String godoff;
    public static String tpalluse;
    public static String vanishdisabled;
    public static String invseeuse;
    public static String tpuse;
    public static String flyon;
    public static String gm2;
    public static String kam;
    public static String clear1;
    public static String gm0o;
    public static String pinguse;
    public static String clear2;
    public static String msguse;
    public static String yourselfmsg;
    public static String setspawn;
    public static String spawn;
    public static String spawnnotfound;
    public static String spawnother;
    /**
     * The value for key "titleuse", read from slot 0x49.
     */
    public static String titleuse;
}
