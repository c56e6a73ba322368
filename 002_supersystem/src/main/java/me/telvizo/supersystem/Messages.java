package me.telvizo.supersystem;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Utils.MessagesYML;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class Messages {
    private static String[] strings;
    static {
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

    public Messages() {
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
    }

    private static void initStrings() {
        strings = new String[0xdb ^ 0x98];

        strings[0x0] = xorDecode("", "");
        strings[0x1] = xorDecode("", "");
        strings[0x2] = xorDecode("", "");
        strings[0x3] = decryptDes("", "");
        strings[0x4] = decryptDes("", "");
        strings[0x5] = decryptDes("", "");
        strings[0x6] = decryptDes("", "");
        strings[0x7] = xorDecode("", "");
        strings[0x8] = xorDecode("", "");
        strings[0x9] = decryptDesRaw("", "");
        strings[0xa] = decryptDesRaw("", "");
        strings[0xb] = decryptDes("", "");
        strings[0xc] = xorDecode("", "");
        strings[0xd] = xorDecode("", "");
        strings[0xe] = xorDecode("", "");
        strings[0xf] = decryptDesRaw("", "");
        strings[0x10] = xorDecode("", "");
        strings[0x11] = xorDecode("", "");
        strings[0x12] = decryptDesRaw("", "");
        strings[0x13] = xorDecode("", "");
        strings[0x14] = decryptDes("", "");
        strings[0x15] = xorDecode("", "");
        strings[0x16] = xorDecode("", "");
        strings[0x17] = decryptDes("", "");
        strings[0x18] = decryptDesRaw("", "");
        strings[0x19] = decryptDes("", "");
        strings[0x1a] = xorDecode("", "");
        strings[0x1b] = xorDecode("", "");
        strings[0x1c] = decryptDesRaw("", "");
        strings[0x1d] = decryptDes("", "");
        strings[0x1e] = xorDecode("", "");
        strings[0x1f] = decryptDes("", "");
        strings[0x20] = decryptDesRaw("", "");
        strings[0x21] = decryptDes("", "");
        strings[0x22] = xorDecode("", "");
        strings[0x23] = xorDecode("", "");
        strings[0x24] = xorDecode("", "");
        strings[0x25] = xorDecode("", "");
        strings[0x26] = decryptDesRaw("", "");
        strings[0x27] = decryptDes("", "");
        strings[0x28] = decryptDes("", "");
        strings[0x29] = decryptDesRaw("", "");
        strings[0x2a] = xorDecode("", "");
        strings[0x2b] = xorDecode("", "");
        strings[0x2c] = xorDecode("", "");
        strings[0x2d] = decryptDes("", "");
        strings[0x2e] = decryptDesRaw("", "");
        strings[0x2f] = xorDecode("", "");
        strings[0x30] = decryptDes("", "");
        strings[0x31] = xorDecode("", "");
        strings[0x32] = decryptDes("", "");
        strings[0x33] = decryptDes("", "");
        strings[0x34] = decryptDes("", "");
        strings[0x35] = decryptDes("", "");
        strings[0x36] = decryptDesRaw("", "");
        strings[0x37] = xorDecode("", "");
        strings[0x38] = xorDecode("", "");
        strings[0x39] = decryptDesRaw("", "");
        strings[0x3a] = decryptDesRaw("", "");
        strings[0x3b] = decryptDes("", "");
        strings[0x3c] = xorDecode("", "");
        strings[0x3d] = decryptDesRaw("", "");
        strings[0x3e] = decryptDes("", "");
        strings[0x3f] = decryptDes("", "");
        strings[0x40] = xorDecode("", "");
        strings[0x41] = decryptDes("", "");
        strings[0x42] = decryptDes("", "");
    }

    public static void sendConsole(String message) {
        Bukkit.getConsoleSender().sendMessage(c(message));
    }

    public static String c(String message) {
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
    public static String flyuse;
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
}
