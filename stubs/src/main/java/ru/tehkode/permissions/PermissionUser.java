// Stand-in for the PermissionsEx plug-in's ru.tehkode.permissions.PermissionUser: one group, a prefix and a suffix.
package ru.tehkode.permissions;

import java.util.List;

public class PermissionUser {
    private final String group;
    private final String prefix;
    private final String suffix;

    public PermissionUser(String group, String prefix, String suffix) {
        this.group = group;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public List<String> getParentIdentifiers(String world) {
        return List.of(group);
    }
}
