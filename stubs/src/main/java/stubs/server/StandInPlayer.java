// Stand-in for a server's player (the real one is CraftBukkit's CraftPlayer): its state, and every change printed as a '* ' line.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final boolean op;
    private final Handle handle = new Handle();
    private String displayName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private float flySpeed = 0.1f;
    private float walkSpeed = 0.2f;
    private int foodLevel = 20;

    // What CraftPlayer.getHandle() returns (the server's EntityPlayer), with the measured ping.
    public static class Handle {
        public int ping;
    }

    StandInPlayer(StandInServer server, StandInWorld world, String name, boolean op, int ping, Location location) {
        // Every player gets the offline-mode UUID made from the name; an online-mode server uses
        // the account's UUID instead.
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER,
                world, location);
        this.name = name;
        this.op = op;
        this.displayName = name;
        handle.ping = ping;
    }

    public Handle getHandle() {
        return handle;
    }

    @Override
    String name() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op status alone; CraftBukkit checks the player's permission
        // attachments and each permission's default.
        return op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory();
    }

    @Override
    public void openInventory(Inventory inventory) {
        if (inventory instanceof StandInInventory i && i.owner instanceof Player other && other != this) {
            change(name + " opened the inventory of " + other.getName());
        } else {
            change(name + " opened an inventory");
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? this.name : name;
        change(this.name + " display name " + displayName);
    }

    @Override
    public void setPlayerListName(String name) {
        change(this.name + " list name " + (name == null ? this.name : name));
    }

    @Override
    public void setGameMode(GameMode mode) {
        // A null mode is stored here; CraftBukkit throws IllegalArgumentException for it.
        gameMode = mode;
        change(name + " game mode " + mode);
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) {
            flying = false;
        }
        change(name + " allow flight " + flight);
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
        change(name + " flying " + value);
    }

    private static void checkSpeed(float value) {
        if (value < -1f || value > 1f) {
            throw new IllegalArgumentException(value + " is not between -1 and 1");
        }
    }

    @Override
    public void setFlySpeed(float value) {
        checkSpeed(value);
        flySpeed = value;
        change(name + " fly speed " + value);
    }

    @Override
    public void setWalkSpeed(float value) {
        checkSpeed(value);
        walkSpeed = value;
        change(name + " walk speed " + value);
    }

    @Override
    public void setFireTicks(int ticks) {
        // Only printed, not kept; CraftBukkit stores the ticks on the entity.
        change(name + " fire " + ticks);
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
        change(name + " food " + value);
    }

    @Override
    public void hidePlayer(Player player) {
        if (player == this) { // as CraftPlayer does: no player is hidden from himself
            return;
        }
        change(name + " can no longer see " + player.getName());
    }

    @Override
    public void showPlayer(Player player) {
        if (player == this) {
            return;
        }
        change(name + " can see " + player.getName());
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        change(name + " title " + title + " subtitle " + subtitle + " fade in " + fadeIn + " stay " + stay + " fade out " + fadeOut);
    }
}
