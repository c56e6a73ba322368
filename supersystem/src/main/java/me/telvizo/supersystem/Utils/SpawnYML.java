/*
 * Keeps the plugin's spawn.yml file and its loaded YAML in static fields that callers share, and
 * saveCfg writes that YAML back to the file, printing the stack trace of any IOException.
 */
package me.telvizo.supersystem.Utils;

import java.io.File;
import java.io.IOException;

import me.telvizo.supersystem.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class SpawnYML {

    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * The static block above must run first, because static initializers execute in source order
     * and strings is still null before it.
     */
    public static File file = new File(Main.plugin.getDataFolder(), strings[0]);
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public static void saveCfg() {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void initStrings() {
        strings = new String[1];
        strings[0] = "spawn.yml";
    }
}
