// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
// What the player sees is printed as "[NAME] text".
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.MetadataValue;

public class Player implements CommandSender {

    private final String name;
    private final UUID uuid;
    private boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private final Inventory crafting = Bukkit.createInventory(null, 5, "container.crafting");
    private Inventory openInventory = crafting;
    private Player killer;

    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return Bukkit.getServer().hasPermission(name, op, permissions);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Stand-in for a permissions plug-in's setting */
    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    public void setMetadata(String key, MetadataValue value) {
        // Each value is appended to the key's list, so repeated calls pile up. Bukkit keeps one
        // value per owning plug-in and replaces it.
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, new ArrayList<>());
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opened " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++)
            if (inventory.getItem(slot) != null)
                sendMessage("  " + slot + ": " + inventory.getItem(slot));
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != crafting)
            sendMessage("closed " + openInventory.getTitle());
        openInventory = crafting;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public Player getKiller() {
        return killer;
    }

    public World getWorld() {
        return Bukkit.getServer().getWorld();
    }

    public Location getLocation() {
        // Each call returns a new default Location, not the player's position as in Bukkit.
        return new Location();
    }
}
