// Stand-in for the GroupManager plug-in's org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler: reads users.yml.
package org.anjocaido.groupmanager.permissions;

import org.bukkit.configuration.ConfigurationSection;

public class AnjoPermissionsHandler {
    private final ConfigurationSection users;

    public AnjoPermissionsHandler(ConfigurationSection users) {
        this.users = users;
    }

    public String getGroup(String name) {
        return users.getString("users." + name + ".group", "default");
    }

    public String getUserPrefix(String name) {
        return users.getString("users." + name + ".prefix", "");
    }

    public String getUserSuffix(String name) {
        return users.getString("users." + name + ".suffix", "");
    }
}
