// Stand-in for a server's world (the real one is CraftBukkit's CraftWorld): a name and the entities in it.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class StandInWorld implements World {
    private final String name;
    final List<Entity> entities = new ArrayList<>();

    StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }
}
