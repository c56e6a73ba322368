// Stand-in for the GroupManager plug-in's org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder: one set of users for every world.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;

public class WorldsHolder {
    private final AnjoPermissionsHandler handler;

    public WorldsHolder(AnjoPermissionsHandler handler) {
        this.handler = handler;
    }

    public AnjoPermissionsHandler getWorldPermissions(Player player) {
        return handler;
    }
}
