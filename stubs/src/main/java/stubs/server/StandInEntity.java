// Stand-in for a server's living entity (the real one is CraftBukkit's CraftLivingEntity): a mob, and the base of a player.
package stubs.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInEntity implements LivingEntity {
    final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    private StandInWorld world;
    private Location location;
    private double health = 20.0;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final StandInInventory equipment = new StandInInventory(this);

    StandInEntity(StandInServer server, UUID uuid, EntityType type, StandInWorld world, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.world = world;
        this.location = location;
    }

    StandInEntity(StandInServer server, EntityType type, StandInWorld world, Location location) {
        this(server, UUID.randomUUID(), type, world, location);
    }

    // The name in the '* ' lines: a player's name, or a mob's type.
    String name() {
        return type.name();
    }

    // Prints a change to this entity or the world as a '* ' line.
    public void change(String text) {
        server.print("* " + text);
    }

    StandInInventory inventory() {
        return equipment;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public void remove() {
        if (world.entities.remove(this)) {
            change("removed " + type);
        }
    }

    @Override
    public boolean teleport(Location to) {
        if (to.getWorld() instanceof StandInWorld w && w != world) {
            world.entities.remove(this);
            w.entities.add(this);
            world = w;
        }
        location = new Location(world, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
        change(name() + " teleported to " + (to.getWorld() == null ? "null" : to.getWorld().getName()) + " " + to.getX() + " "
                + to.getY() + " " + to.getZ() + " yaw " + to.getYaw() + " pitch " + to.getPitch());
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Takes any value; CraftBukkit throws IllegalArgumentException outside 0 to the entity's
        // maximum health.
        this.health = health;
        change(name() + " health " + health);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Replaces an effect of the same type and returns true; CraftBukkit keeps the old effect
        // and returns false unless forced.
        effects.put(effect.getType(), effect);
        change(name() + " effect " + effect.getType().getName() + " added");
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        change(name() + " effect " + type.getName() + " removed");
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }
}
