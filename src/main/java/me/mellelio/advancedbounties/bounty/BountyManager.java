package me.mellelio.advancedbounties.bounty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.utils.UpdateType;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;

/**
 * Keeps the bounties in memory, by player and by price, and in bounties.yml.
 */
public class BountyManager {

    private FileConfiguration bountiesConfig;
    private File bountiesFile;
    /**
     * Insertion order (file order, then additions) is the order of the list pages.
     */
    private Map<UUID, BountyInfo> bountyList = new LinkedHashMap<>();
    /**
     * Holds the same BountyInfo objects as bountyList, so a raised price shows in both. It is only
     * sorted when the inventory redraws.
     */
    private List<BountyInfo> sortedPrice = new ArrayList<>();
    private BountyInventory bountyInventory;

    /**
     * Loads every bounty from bounties.yml. When offline bounties are hidden, only online players'
     * bounties are kept in memory; the others come back when their player joins.
     */
    public BountyManager() {
        AdvancedBounties advancedBounties = AdvancedBounties.getInstance();
        bountiesConfig = advancedBounties.bountiesConfig;
        bountiesFile = advancedBounties.bountiesFile;
        boolean showOffline = advancedBounties.getConfig().getBoolean("Show Offline Bounties");

        for (String key : bountiesConfig.getKeys(false)) {
            // Every top key must be a UUID; any other key throws IllegalArgumentException and
            // stops loading.
            UUID uuid = UUID.fromString(key);
            // Online is decided from who is on now, not from the file.
            boolean online = Bukkit.getPlayer(uuid) != null;
            if (showOffline || online)
                putBountyInfo(new BountyInfo(this, uuid, bountiesConfig.getString(key + ".Name"), bountiesConfig.getDouble(key + ".Bounty"), online));
        }

        // Built after the loop so that its first draw shows the loaded bounties.
        bountyInventory = new BountyInventory(this);
    }

    public BountyInfo getBountyInfo(UUID uuid) {
        return bountyList.get(uuid);
    }

    public void addBountyInfo(UUID uuid, String name, double price, boolean online) {
        putBountyInfo(new BountyInfo(this, uuid, name, price, online));
        // The name is set without a save; the price save right after writes both.
        bountiesConfig.set(uuid + ".Name", name);
        saveBounties(uuid + ".Bounty", price);
        bountyInventory.updateItem(uuid, UpdateType.INFO);
    }

    public void removeBountyInfo(UUID uuid) {
        // The redraw comes first, while the bounty is still listed; REMOVE makes the draw skip it.
        bountyInventory.updateItem(uuid, UpdateType.REMOVE);
        // An unknown uuid gives null from the map, and removing null from sortedPrice removes
        // nothing.
        sortedPrice.remove(bountyList.remove(uuid));
        // Null removes the player's whole section, Name and Bounty together. With none left, the
        // file is {}.
        saveBounties(uuid.toString(), null);
    }

    /**
     * Whether bounties.yml holds the player, also when hidden offline bounties keep them out of
     * memory
     */
    public boolean hasBounty(UUID uuid) {
        return bountiesConfig.contains(uuid.toString());
    }

    /**
     * Vanish plug-ins set the "vanished" metadata
     */
    public boolean isVanished(Player player) {
        // Any true value counts; a player with no such metadata is not vanished.
        for (MetadataValue value : player.getMetadata("vanished")) {
            if (value.asBoolean())
                return true;
        }
        return false;
    }

    public Map<UUID, BountyInfo> getBountyList() {
        return bountyList;
    }

    /**
     * Highest first: the bounty inventory sorts it on each update
     */
    public List<BountyInfo> getSortedPrice() {
        return sortedPrice;
    }

    public BountyInventory getBountyInventory() {
        return bountyInventory;
    }

    private void putBountyInfo(BountyInfo bountyInfo) {
        bountyList.put(bountyInfo.getUniqueId(), bountyInfo);
        sortedPrice.add(bountyInfo);
    }

    /**
     * Sets a value in bounties.yml, null removing it, and saves the file
     */
    void saveBounties(String path, Object value) {
        bountiesConfig.set(path, value);
        try {
            bountiesConfig.save(bountiesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
