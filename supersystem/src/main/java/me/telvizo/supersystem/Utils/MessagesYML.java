/*
 * Manages the plugin's messages.yml through a shared instance that get() creates on first use.
 * setup must run first: it points at the file in the plugin's data folder, copies the bundled copy
 * there if the file is missing, and loads it. getConfig returns null until setup or
 * reloadCustomConfig has loaded something. saveConfig writes the in-memory values back to the same
 * file.
 */
package me.telvizo.supersystem.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.telvizo.supersystem.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class MessagesYML
{
	/**
	 * Public, so it can be set directly; get() creates it only while it is still null.
	 */
	public static MessagesYML	instance;
	private File								pluginDir;
    private File configFile;
    private FileConfiguration   config;
    
    public void setup(Plugin p)
    {
    	pluginDir = p.getDataFolder();
        configFile = new File(pluginDir, strings[0]);
        
        if (!this.configFile.exists()){
            // The true argument allows overwriting, but this runs only when the file is absent, so
            // edits on disk are kept.
            p.saveResource(strings[1], true);
        }
        
        config = YamlConfiguration.loadConfiguration(configFile);
    }
    
    public File getConfigFile() {
    	return configFile;
    }
    
    public FileConfiguration getConfig(){
        return config;
    }
    
    public void saveConfig(){
        try{
            config.save(configFile);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    
    public void reloadCustomConfig(){

        // Falls back to the main plugin's data folder when setup has not run yet.
        if (configFile == null) {
            configFile = new File(Main.plugin.getDataFolder(), strings[2]);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
 
        // The bundled resource becomes the defaults, so keys missing from the file on disk still
        // return the shipped values.
        final InputStream defConfigStream = Main.plugin.getResource(strings[3]);
        if (defConfigStream != null) {
            @SuppressWarnings("deprecation")
			final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            config.setDefaults(defConfig);
        }
    }
    public static MessagesYML get(){
    	if(instance==null){
    		instance = new MessagesYML();
    	}
    	return instance;
    }

    private static String decryptDes(String value, String key) {
    	try {
		   	SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
		   	Cipher cipher = Cipher.getInstance("DES");
		   	cipher.init(2, secretKey);
		   	return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(""))), "");
		} catch (Exception e) {
		   	e.printStackTrace();
		   	return null;
       }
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

	private static String[] strings;
	static {
	     initStrings();
	}

		private static void initStrings() {
	        strings = new String[4];
	        strings[0] = "messages.yml";
        
	        strings[1] = "messages.yml";
        
	        strings[2] = "messages.yml";
 
	        strings[3] = "messages.yml";
    }
}
