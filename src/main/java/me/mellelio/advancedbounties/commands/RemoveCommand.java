/*
 * Deletes the bounty on one named player and can be run by any sender, including the console. The
 * target is looked up with getPlayerExact, which finds only online players with that exact name,
 * so a player who is offline is reported as not found.
 */
package me.mellelio.advancedbounties.commands;

import java.util.List;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.bounty.BountyManager;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveCommand implements SubCommand {

    private BountyManager bountyManager;

    /**
     * Constructor for remove command
     */
    public RemoveCommand() {
        bountyManager = AdvancedBounties.getInstance().bountyManager;
    }

    @Override
    public void onRun(CommandSender sender, List<String> args) {
        if (PermissionUtil.hasPerms(true, sender, "{main}.remove")) {
            // Needs exactly one argument, the player name; any other count, including none, prints
            // the usage line.
            if (args.size() == 1) {
                Player player = Bukkit.getPlayerExact(args.get(0));

                // check if player exists and has a bounty on them
                if (player == null || bountyManager.getBountyInfo(player.getUniqueId()) == null) {
                    sender.sendMessage(ChatUtil.PREFIX_CHAT + "Cannot find a bounty player with that name!");
                    return;
                }

                // remove bounty player info
                bountyManager.removeBountyInfo(player.getUniqueId());
                sender.sendMessage(ChatUtil.PREFIX_CHAT + "You removed the bounty on " + player.getName() + ".");
            } else {
                sender.sendMessage(ChatUtil.PREFIX_CHAT + "/bounty remove <player>");
            }
        }
    }
}
