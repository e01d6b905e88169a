/*
 * Reloads the plugin config and then restarts the plugin by disabling and re-enabling it, after
 * recording the current inventory titles in ChatUtil.
 */
package me.mellelio.advancedbounties.commands;

import java.util.List;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ReloadCommand implements SubCommand {

    private AdvancedBounties advancedBounties;
    private FileConfiguration config;

    public ReloadCommand() {
        advancedBounties = AdvancedBounties.getInstance();
        config = advancedBounties.getConfig();
    }

    @Override
    public void onRun(CommandSender sender, List<String> args) {
        if (PermissionUtil.hasPerms(true, sender, "{main}.reload")) {
            sender.sendMessage(ChatUtil.PREFIX_CHAT + "Reloading plugin...");
            // Both titles are read before reloadConfig, so the OLD fields hold the titles that
            // were in effect before the reload.
            ChatUtil.INVENTORY_TITLE_OLD = ChatUtil.formatColor(config.getString("Inventory Title"));
            ChatUtil.TOP_TITLE_OLD = ChatUtil.formatColor(config.getString("Top Bounties Title"));
            advancedBounties.reloadConfig();
            // Disabling and then enabling the plugin runs its shutdown and startup again, this
            // time with the freshly reloaded config.
            Bukkit.getPluginManager().disablePlugin(advancedBounties);
            Bukkit.getPluginManager().enablePlugin(advancedBounties);
        }
    }
}
