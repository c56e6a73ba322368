// Stand-in for the Bukkit API's org.bukkit.configuration.Configuration: only the members SuperSystem calls.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);
    Configuration getDefaults();
    ConfigurationOptions options();
}
