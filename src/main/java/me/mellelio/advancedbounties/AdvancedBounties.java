package me.mellelio.advancedbounties;

import java.io.File;
import java.io.IOException;

import me.mellelio.advancedbounties.bounty.BountyManager;
import me.mellelio.advancedbounties.commands.BountyCommand;
import me.mellelio.advancedbounties.listeners.ConnectionHandler;
import me.mellelio.advancedbounties.listeners.DeathHandler;
import me.mellelio.advancedbounties.utils.ChatUtil;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server starts. The commands and listeners read its public fields in their
 * constructors, so onEnable sets each field before the parts that read it are created.
 */
public class AdvancedBounties extends JavaPlugin {

    private static AdvancedBounties instance;

    public BountyManager bountyManager;
    public Economy economy;
    public FileConfiguration bountiesConfig;
    public File bountiesFile;

    public static AdvancedBounties getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first, because the BountyManager and BountyInventory constructors call
        // getInstance().
        instance = this;
        saveDefaultConfig();
        ChatUtil.refresh();

        // the economy plug-in registers itself under Vault's Economy service
        economy = getServer().getServicesManager().load(Economy.class);

        // load bounties file, created when missing
        bountiesFile = new File(getDataFolder(), "bounties.yml");
        bountiesConfig = YamlConfiguration.loadConfiguration(bountiesFile);
        // Saving the empty configuration creates bounties.yml at first start. A failed save is
        // only printed.
        if (!bountiesFile.exists()) {
            try {
                bountiesConfig.save(bountiesFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Created after bountiesConfig and bountiesFile are set, since its constructor reads them,
        // and before the command and listeners that use it.
        bountyManager = new BountyManager();

        getCommand("bounty").setExecutor(new BountyCommand());
        getServer().getPluginManager().registerEvents(new ConnectionHandler(), this);
        getServer().getPluginManager().registerEvents(new DeathHandler(), this);
        // The inventory's click listener belongs to BountyManager, so it can only be registered
        // once the manager exists.
        getServer().getPluginManager().registerEvents(bountyManager.getBountyInventory(), this);
    }

    @Override
    public void onDisable() {
        // close bounty inventories; a reload re-reads the config first, so the titles in force
        // until now are the ones ReloadCommand saved
        for (Player player : Bukkit.getOnlinePlayers()) {
            String title = player.getOpenInventory().getTitle();
            if (title.equals(ChatUtil.INVENTORY_TITLE_OLD) || title.equals(ChatUtil.TOP_TITLE_OLD))
                player.closeInventory();
        }
    }
}
