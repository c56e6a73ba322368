// Stand-in for the Bukkit API's org.bukkit.configuration.MemoryConfiguration: a root section with defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    public MemoryConfiguration() {
        super(null, "");
    }

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    @Override
    public ConfigurationOptions options() {
        return options;
    }
}
