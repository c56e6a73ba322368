/*
 * Answers which Minecraft release the server runs by checking whether Bukkit's version string
 * contains a release number such as "1.12" taken from a static table. The single-release checks
 * are plain substring tests. The "or newer" checks combine them, treating any string that matches
 * none of the older releases as newer.
 */
package me.telvizo.supersystem.Utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;

public class GetBukkitVersion
{

    public static boolean isMC19()
    {
        // Example: a version string like "1.9.4-R0.1-SNAPSHOT" contains "1.9", so this returns
        // true.
        return Bukkit.getBukkitVersion().contains(strings[4]);
    }

    public static boolean isMC112()
    {
        return Bukkit.getBukkitVersion().contains(strings[1]);
    }

    public static boolean isMC110()
    {
        return Bukkit.getBukkitVersion().contains(strings[3]);
    }
    
    public static boolean isMC110OrNewer()
    {
    	// A string matching none of 1.9, 1.8 or 1.7 counts as 1.10 or newer, including one that
    	// matches no known release at all.
    	if(isMC110()) return true;
    	if(!isMC19() && !isMC18() && !isMC17())
    		return true;
    	return false;
    }

    public static boolean isMC17()
    {
        return Bukkit.getBukkitVersion().contains(strings[6]);
    }

	public static boolean isMC113() 
	{
        return Bukkit.getBukkitVersion().contains(strings[0]);
	}

	public static boolean isMC18()
    {
        return Bukkit.getBukkitVersion().contains(strings[5]);
    }
	
	public static boolean isMC111() 
	{
        return Bukkit.getBukkitVersion().contains(strings[2]);
	}

	/**
	 * Only 1.7 is ruled out; 1.8 or any other string returns true.
	 */
	public static boolean isMC18OrNewer() 
	{
		if(isMC18()) return true;
    	
    	if(isMC17()) return false;
    	
    	return true;
	}

	public static boolean isMC19OrNewer() {
		if(isMC19()) return true;

		// 1.8 and 1.7 are the only releases ruled out; any other string returns true.
		if(isMC18() || isMC17()) return false;

		return true;
	}
	
	private static String decodeXor(String s, String k) {
	    StringBuilder sb = new StringBuilder();
	    int j = 0;
	    char[] keyChars = k.toCharArray();
	    for (char c : s.toCharArray()) {
	       sb.append((char) (c ^ keyChars[j++ % keyChars.length]));
	    }
	    return sb.toString();
	}

	private static String decryptDes(String value, String key) {
        try {
           SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), 8), "DES");
           Cipher cipher = Cipher.getInstance("DES");
           cipher.init(2, secretKey);
           return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
     }		

	private static String decryptBlowfish(String value, String key) {
        try {
           SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
           Cipher cipher = Cipher.getInstance("Blowfish");
           cipher.init(2, secretKey);
           return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
     }

	/**
	 * Release numbers indexed by position, filled once when the class loads; index 0 is "1.13" and
	 * index 6 is "1.7".
	 */
	private static String[] strings;
	static {
   	 initStrings();
 	}

	private static void initStrings() {
	
	    strings = new String[7];
	    strings[0] = "1.13";
	
	    strings[1] = "1.12";
	
	    strings[2] = "1.11";
	
	    strings[3] = "1.10";
	
	    strings[4] = "1.9";
	
	    strings[5] = "1.8";
	
	    strings[6] = "1.7";

	}

}
