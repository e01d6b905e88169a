package me.mellelio.advancedbounties.commands;

import java.util.List;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.bounty.BountyInfo;
import me.mellelio.advancedbounties.bounty.BountyManager;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Sub-command for /bounty add <player> <amount>. It withdraws the amount from the issuer and
 * either creates a bounty on an online target or raises the target's existing one.
 */
public class AddCommand implements SubCommand {

    private AdvancedBounties advancedBounties;
    private BountyManager bountyManager;
    private FileConfiguration config;
    private Economy economy;
    private double maxBounty;
    private double minBounty;

    /**
     * Add command constructor
     */
    public AddCommand() {
        advancedBounties = AdvancedBounties.getInstance();
        bountyManager = advancedBounties.bountyManager;
        config = advancedBounties.getConfig();
        economy = advancedBounties.economy;
        // A config value of -1 means no upper limit, so the cap becomes Double.MAX_VALUE. Any
        // other value is used as the cap, e.g. 5000 gives 5000.
        maxBounty = (advancedBounties.getConfig().getDouble("Max Bounty Price")) == -1 ? Double.MAX_VALUE : advancedBounties.getConfig().getDouble("Max Bounty Price"); // get max bounty number from config if applicable
        // A config value of -1 means no lower limit, so the floor becomes 0. The 0.01 check in
        // onRun still applies either way.
        minBounty = (advancedBounties.getConfig().getDouble("Min Bounty Price")) == -1 ? 0 : advancedBounties.getConfig().getDouble("Min Bounty Price"); // get min bounty number from config
    }

    @Override
    public void onRun(CommandSender sender, List<String> args) {
        // This cast needs a Player sender. BountyCommand only dispatches here after isPlayer has
        // passed.
        Player player = (Player) sender;

        // check if execute player has proper permission
        if (PermissionUtil.hasPerms(true, player, "{main}.add"))
        {
            // check if correct arguments are applied
            if (args.size() == 2)
            {
                // get player to put bounty on, and check if player is actually valid and not vanished
                Player bountyPlayer = Bukkit.getServer().getPlayerExact(args.get(0));
                // A vanished target gets the same "Not Found" reply as an offline one.
                if (bountyPlayer == null || bountyManager.isVanished(bountyPlayer))
                {
                    player.sendMessage(ChatUtil.placeholderChat(config.getString("Not Found"), args.get(0), "", "", ""));
                    return;
                }

                // check if trying to add bounty to self
                if (bountyPlayer.equals(player))
                {
                    player.sendMessage(ChatUtil.PREFIX_CHAT + "Cannot set bounty on yourself!");
                    return;
                }

                // check if other player is in claim exempt list
                if (PermissionUtil.hasPerms(false, bountyPlayer, "{main}.exempt") && !PermissionUtil.hasPerms(false, player, "{main}.exempt.bypass"))
                {
                    player.sendMessage(ChatUtil.PREFIX_CHAT + "Cannot set bounty on that player!");
                    return;
                }

                // convert bounty price into a double
                try
                {
                    // parse amount for double value
                    double bountyPrice = Double.parseDouble(args.get(1));

                    // check if number is greater than 0
                    if (bountyPrice <= 0 || bountyPrice < 0.01)
                    {
                        // Amounts below 0.01 are refused along with zero and negatives, e.g.
                        // 0.005.
                        player.sendMessage(ChatUtil.PREFIX_CHAT + "Number must be greater than 0!");
                        return;
                    }
                    // check if bounty price is larger or smaller than available on config
                    else if (bountyPrice > maxBounty || bountyPrice < minBounty)
                    {
                        // Both bounds are inclusive, so an amount exactly equal to minBounty or
                        // maxBounty is accepted.
                        player.sendMessage(ChatUtil.PREFIX_CHAT + "Bounty is too large or too small!");
                        return;
                    }

                    // check if user has enough funds
                    if (!(economy.getBalance(player) >= bountyPrice))
                    {
                        // The test is written as !(balance >= price), so a "NaN" amount, which
                        // passes the range checks above, is refused here.
                        player.sendMessage(ChatUtil.PREFIX_CHAT + "You don't have that much money!");
                        return;
                    }

                    // Money is withdrawn only after the bounty is recorded or raised. A raise
                    // refused by the total check therefore costs the issuer nothing.
                    BountyInfo bountyInfo;
                    // attempt to add new bounty, if one exists then add bounty price to old one
                    if ((bountyInfo = bountyManager.getBountyInfo(bountyPlayer.getUniqueId())) == null)
                    {
                        bountyManager.addBountyInfo(bountyPlayer.getUniqueId(), bountyPlayer.getName(), bountyPrice, true);
                        economy.withdrawPlayer(player, bountyPrice);
                    }
                    else
                    {
                        // check if new bounty amount will be able to be added to total bounty
                        if (!(bountyInfo.getBountyPrice() + bountyPrice <= Double.MAX_VALUE) || !(bountyInfo.getBountyPrice() + bountyPrice <= maxBounty))
                        {
                            // The combined total must stay within maxBounty. With a cap of 1000
                            // and an existing 800, adding 300 gives 1100 and is refused. A sum
                            // that overflows becomes Infinity and fails the first test.
                            player.sendMessage(ChatUtil.PREFIX_CHAT + "Bounty would make total too large!");
                            return;
                        }

                        bountyInfo.addBountyPrice(bountyPrice);
                        economy.withdrawPlayer(player, bountyPrice);
                    }

                    // The broadcast shows only the amount just added, not the new total.
                    Bukkit.broadcastMessage(ChatUtil.placeholderChat(config.getString("Bounty Added"), bountyPlayer.getName(), player.getName(), ChatUtil.formatPrice(bountyPrice), ""));
                }
                catch (NumberFormatException exception)
                {
                    player.sendMessage(ChatUtil.PREFIX_CHAT + "Bounty amount must be a number!");
                }
            }
            else
            {
                player.sendMessage(ChatUtil.PREFIX_CHAT + "/bounty add <player> <amount>");
            }
        }
    }
}
