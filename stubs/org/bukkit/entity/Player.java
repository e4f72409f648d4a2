// Stand-in for the Bukkit API, which no registry here serves: a player on the stand-in server.
// What the player would see is shown through the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Location location;
    private InventoryView openInventory;

    public Player(String name, boolean op, Collection<String> permissions, Location location) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
        this.location = location;
    }

    public String getName() {
        return name;
    }

    /** The UUID that a server in offline mode gives this name. */
    public UUID getUniqueId() {
        // Always the offline-mode UUID, even where Bukkit in online mode gives the account's UUID.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().show(name, message);
    }

    /** A copy: changing it does not move the player. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    /** Walking there, which shows nothing. */
    public void move(Location location) {
        this.location = location;
    }

    public void teleport(Location location) {
        move(new Location(location.getWorld(), location.getX(), location.getY(), location.getZ()));
        // Bukkit's teleport returns a boolean and sends no chat line; this one returns nothing.
        sendMessage("teleported to " + location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        // Null before any openInventory and after closeInventory, where Bukkit gives the player's
        // own inventory view.
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        sendMessage("opened inventory \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                sendMessage("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
        sendMessage("closed inventory");
    }
}
