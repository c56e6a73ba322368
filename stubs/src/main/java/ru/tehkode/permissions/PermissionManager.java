// Stand-in for the PermissionsEx plug-in's ru.tehkode.permissions.PermissionManager: reads users.yml.
package ru.tehkode.permissions;

import org.bukkit.configuration.ConfigurationSection;

public class PermissionManager {
    private final ConfigurationSection users;

    public PermissionManager(ConfigurationSection users) {
        this.users = users;
    }

    public PermissionUser getUser(String name) {
        String path = "users." + name + ".";
        return new PermissionUser(users.getString(path + "group", "default"), users.getString(path + "prefix", ""),
                users.getString(path + "suffix", ""));
    }
}
