// Stand-in for the Bukkit API's org.bukkit.configuration.MemorySection: nested maps addressed by '.' paths,
// falling back to the root's defaults when a key is missing.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds values in nested MemorySection maps keyed by the parts of a '.'-split path. get falls back
 * to the root's defaults, and set or createSection makes any missing parent sections on the way.
 */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemoryConfiguration root;
    private final String path;

    protected MemorySection(MemoryConfiguration root, String path) {
        this.root = root == null ? (MemoryConfiguration) this : root;
        this.path = path;
    }

    private String fullPath(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    private Object defaultOf(String key) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath(key));
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        Configuration defaults = root.getDefaults();
        if (defaults != null && root.options().copyDefaults()) {
            ConfigurationSection section = path.isEmpty() ? defaults : defaults.getConfigurationSection(path);
            if (section != null) {
                keys.addAll(section.getKeys(deep));
            }
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection section) {
                for (String key : section.getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public Object get(String path) {
        // An empty path is looked up here as a key and so gives the default; Bukkit returns the
        // section itself for it.
        return get(path, defaultOf(path));
    }

    // The section that holds the path's last key (made on the way when create is set), or null.
    private MemorySection parent(String path, boolean create) {
        MemorySection section = this;
        // Splits on '.' only, where Bukkit splits on the separator set in the root's options,
        // which is '.' unless changed.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(root, section.fullPath(keys[i]));
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public Object get(String path, Object def) {
        MemorySection section = parent(path, false);
        Object value = section == null ? null : section.map.get(last(path));
        return value != null ? value : def;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection section = parent(path, value != null);
        if (value != null) {
            section.map.put(last(path), value);
        } else if (section != null) {
            section.map.remove(last(path));
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection section = parent(path, true);
        MemorySection child = new MemorySection(root, section.fullPath(last(path)));
        section.map.put(last(path), child);
        return child;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value != null) {
            return value instanceof ConfigurationSection section ? section : null;
        }
        return defaultOf(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : null;
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
                    result.add(String.valueOf(item));
                }
            }
        }
        return result;
    }
}
