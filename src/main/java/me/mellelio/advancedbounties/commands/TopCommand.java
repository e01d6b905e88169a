/*
 * Opens the shared top-bounties inventory for a permitted sender. The sender is cast to Player, so
 * BountyCommand's isPlayer check must run first.
 */
package me.mellelio.advancedbounties.commands;

import java.util.List;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCommand implements SubCommand {

    @Override
    public void onRun(CommandSender sender, List<String> args)
    {
        Player player = (Player) sender;
        if (PermissionUtil.hasPerms(true, player, "{main}.top"))
            player.openInventory(AdvancedBounties.getInstance().bountyManager.getBountyInventory().getTopInv());
    }
}
