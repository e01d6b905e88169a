package me.mellelio.advancedbounties.bounty;

import java.util.UUID;

import me.mellelio.advancedbounties.utils.UpdateType;

/**
 * One bounty. Its changes go on to bounties.yml where the file keeps them, and to the bounty
 * inventories.
 */
public class BountyInfo {

    private BountyManager bountyManager;
    private UUID uuid;
    private String name;
    private double bountyPrice;
    private boolean online;

    /**
     * Does not write bounties.yml. BountyManager.addBountyInfo saves a new bounty, and loading
     * reads an existing one.
     */
    public BountyInfo(BountyManager bountyManager, UUID uuid, String name, double bountyPrice, boolean online) {
        this.bountyManager = bountyManager;
        this.uuid = uuid;
        this.name = name;
        this.bountyPrice = bountyPrice;
        this.online = online;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public double getBountyPrice() {
        return bountyPrice;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Raises the bounty, saves the new total and moves its item in the price order
     */
    public void addBountyPrice(double bountyPrice) {
        // Adds to the total before saving, so the file holds the sum: 100 then 50 saves 150.0.
        this.bountyPrice += bountyPrice;
        bountyManager.saveBounties(uuid + ".Bounty", this.bountyPrice);
        bountyManager.getBountyInventory().updateItem(uuid, UpdateType.PRICE);
    }

    /**
     * The new name is already in bounties.yml: ConnectionHandler saves it first
     */
    public void setName(String name) {
        this.name = name;
        bountyManager.getBountyInventory().updateItem(uuid, UpdateType.NAME);
    }

    /**
     * The online state lives only in memory; the file never stores it.
     */
    public void setOnline(boolean online) {
        this.online = online;
        bountyManager.getBountyInventory().updateItem(uuid, UpdateType.ONLINE);
    }
}
