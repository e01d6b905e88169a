package me.mellelio.advancedbounties.listeners;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.bounty.BountyInfo;
import me.mellelio.advancedbounties.bounty.BountyManager;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Pays a bounty to the player who kills its target, may drop the victim's head, and then clears
 * the bounty.
 */
public class DeathHandler implements Listener {

    private AdvancedBounties advancedBounties;
    private BountyManager bountyManager;
    private FileConfiguration config;
    private Economy economy;

    /**
     * Constructor for death handler class
     */
    public DeathHandler() {
        advancedBounties = AdvancedBounties.getInstance();
        bountyManager = advancedBounties.bountyManager;
        config = advancedBounties.getConfig();
        economy = advancedBounties.economy;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event)
    {
        // check if death was caused by killer
        if (event.getEntity().getKiller() != null && !event.getEntity().equals(event.getEntity().getKiller()))
        {
            // Deaths with no player killer, and self-kills, never reach here. A killer without
            // claim permission gets nothing, and the bounty stays in place.
            Player deadPlayer = event.getEntity();
            Player killer = event.getEntity().getKiller();

            // check if killer has permission to claim bounties
            if (!PermissionUtil.hasPerms(false, killer, "{main}.claim"))
                return;

            // check if dead player is actually a bounty player
            BountyInfo bountyInfo;
            // The bounty info is used for the payment, the message and the head before
            // removeBountyInfo clears it at the end.
            if ((bountyInfo = bountyManager.getBountyInfo(deadPlayer.getUniqueId())) != null)
            {
                // add bounty price to killer account
                economy.depositPlayer(killer, bountyInfo.getBountyPrice());

                // broadcast collected message to server
                Bukkit.broadcastMessage(ChatUtil.placeholderChat(config.getString("Bounty Collected"), deadPlayer.getName(), "", ChatUtil.formatPrice(bountyInfo.getBountyPrice()), killer.getName()));

                // drop player head if set to true on config
                if (config.getBoolean("Head Drop.Do Drop"))
                {
                    // get random % value between 1 and 100
                    int random_int = ThreadLocalRandom.current().nextInt(1, 101);

                    // if % is less than or equal to config head drop %
                    if (random_int <= config.getInt("Head Drop.Percentage"))
                    {
                        // create new skull item with variables
                        ItemStack playerSkull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
                        // The roll above is 1 to 100 inclusive. A Percentage of 25 drops on 25 of
                        // the 100 values, 0 or less never drops, and 100 or more always drops.
                        SkullMeta playerMeta = (SkullMeta) playerSkull.getItemMeta();
                        playerMeta.setOwner(deadPlayer.getName());
                        // placeholderHeadDrop works on lists, so the single name is wrapped in a
                        // list and the first result is taken.
                        playerMeta.setDisplayName(ChatUtil.placeholderHeadDrop(
                                            Arrays.asList(config.getString("Head Drop.Head Name")),
                                            deadPlayer.getName(), killer.getName(),
                                            ChatUtil.formatPrice(bountyInfo.getBountyPrice())).get(0));
                        playerMeta.setLore(ChatUtil.placeholderHeadDrop(
                                            config.getStringList("Head Drop.Head Lore"),
                                            deadPlayer.getName(), killer.getName(),
                                            ChatUtil.formatPrice(bountyInfo.getBountyPrice())));
                        playerSkull.setItemMeta(playerMeta);

                        // drop player skull on ground
                        deadPlayer.getWorld().dropItem(deadPlayer.getLocation(), playerSkull);
                    }
                }

                // remove bounty player info
                bountyManager.removeBountyInfo(deadPlayer.getUniqueId());
            }
        }
    }

}
