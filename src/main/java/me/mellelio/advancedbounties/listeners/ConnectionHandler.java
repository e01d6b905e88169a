/*
 * Keeps the in-memory bounty data in step with players joining and leaving. When "Show Offline
 * Bounties" is on, entries stay in memory and only their online flag changes. When it is off, a
 * quitting player is removed from the inventory, the bounty list and the sorted price list, and on
 * joining the entry is rebuilt from the Name and Bounty values stored in the bounties file. On
 * join, a changed player name is also written back to the file and to the BountyInfo.
 */
package me.mellelio.advancedbounties.listeners;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.bounty.BountyInfo;
import me.mellelio.advancedbounties.bounty.BountyManager;
import me.mellelio.advancedbounties.utils.UpdateType;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionHandler implements Listener
{
    private AdvancedBounties advancedBounties;
    private BountyManager bountyManager;
    private FileConfiguration bountiesConfig;
    private File bountiesFile;
    private FileConfiguration config;
    boolean showOffline;

    /**
     * Constructor for connection handler class
     */
    public ConnectionHandler() {
        advancedBounties = AdvancedBounties.getInstance();
        bountyManager = advancedBounties.bountyManager;
        bountiesConfig = advancedBounties.bountiesConfig;
        bountiesFile = advancedBounties.bountiesFile;
        config = advancedBounties.getConfig();
        // Read once when the handler is constructed, so a new value takes effect only when the
        // handler is built again.
        showOffline = config.getBoolean("Show Offline Bounties");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // check if player has bounty on them
        if (bountyManager.hasBounty(uuid))
        {
            // get player bounty info
            BountyInfo bountyInfo = bountyManager.getBountyInfo(uuid);

            // set player to online if using online list
            if (showOffline)
            {
                bountyInfo.setOnline(true);
            }
            // re-add from the bounties config if not using online list
            else
            {
                String name = bountiesConfig.getString(uuid + ".Name");
                // The stored bounty is read as a string and parsed. A missing value makes
                // Double.parseDouble throw a NullPointerException, and a non-numeric one throws
                // NumberFormatException.
                double bountyPrice = Double.parseDouble(bountiesConfig.getString(uuid + ".Bounty"));
                bountyManager.addBountyInfo(uuid, name, bountyPrice, true);
                // Fetched again so that the name update below acts on the entry that addBountyInfo
                // has just stored.
                bountyInfo = bountyManager.getBountyInfo(uuid);
            }

            // update name in config if not equal
            String playerName = bountiesConfig.getString(uuid + ".Name");
            // For example, if the file says "Alex" but the player now joins as "Alex2", both the
            // file and the BountyInfo are updated.
            if (!playerName.equals(player.getName()))
            {
                try
                {
                    bountiesConfig.set(uuid + ".Name", player.getName());
                    // setName comes after save, so if writing the file fails with an IOException,
                    // the in-memory name keeps its old value.
                    bountiesConfig.save(bountiesFile);
                    bountyInfo.setName(player.getName());
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();

        // check if player has bounty on them
        if (bountyManager.hasBounty(player.getUniqueId()))
        {
            BountyInfo bountyInfo = bountyManager.getBountyInfo(player.getUniqueId());
            // set player to offline if showing offline players
            if (showOffline)
            {
               bountyInfo.setOnline(false);
            }
            // remove player from list and inventories if not showing offline
            else
            {
                // Only the in-memory structures are cleared here; the entry in the bounties file
                // is left in place, which is what onPlayerJoin reads back.
                bountyManager.getBountyInventory().updateItem(player.getUniqueId(), UpdateType.QUIT);
                bountyManager.getBountyList().remove(player.getUniqueId());
                bountyManager.getSortedPrice().remove(bountyInfo);
            }
        }
    }
}
