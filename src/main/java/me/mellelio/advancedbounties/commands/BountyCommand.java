/*
 * Routes the /bounty command by uppercasing the first argument to pick a sub-command. It builds a
 * new SubCommand for each call and hands it the remaining arguments. ADD, LIST and TOP cast the
 * sender to Player, so isPlayer screens them first, while REMOVE and RELOAD accept any sender,
 * including the console. With no arguments or an unknown keyword it falls back to sendHelp, and
 * onCommand returns true on every path, so the server never prints its own usage text.
 */
package me.mellelio.advancedbounties.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BountyCommand implements CommandExecutor {

    private FileConfiguration config;

    /**
     * Bounty command constructor
     * Saves reference to plugin config
     */
    public BountyCommand() {
        config = AdvancedBounties.getInstance().getConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command bountyCommand, String s, String[] args) {
        Player player = null;
        if (sender instanceof Player)
            player = (Player) sender;

        // if no arguments sent, send help command
        if (args.length > 0) {

            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
            // remove(0) on it would throw UnsupportedOperationException.
            List<String> subArgs = new ArrayList<>(Arrays.asList(args));

            // Drops the keyword, so "/bounty add Steve 50" gives args [add, Steve, 50] and subArgs
            // [Steve, 50].
            subArgs.remove(0);

            SubCommand command;

            // choose sub-command to run
            switch (args[0].toUpperCase()) {
                case "ADD":
                    if (!isPlayer(sender, player))
                        return true;

                    // A fresh AddCommand is built on each run, so its constructor reads the min
                    // and max bounty values from the current config every time.
                    command = new AddCommand();
                    command.onRun(player, subArgs);
                    break;
                case "LIST":
                    if (!isPlayer(sender, player))
                        return true;

                    command = new ListCommand();
                    command.onRun(player, subArgs);
                    break;
                case "TOP":
                    if (!isPlayer(sender, player))
                        return true;

                    command = new TopCommand();
                    command.onRun(player, subArgs);
                    break;
                case "REMOVE":
                    command = new RemoveCommand();
                    command.onRun(sender, subArgs);
                    break;
                case "RELOAD":
                    command = new ReloadCommand();
                    command.onRun(sender, subArgs);
                    break;
                default:
                    sendHelp(sender);
                    break;
            }
        } else {
            sendHelp(sender);
        }

        return true;
    }

    /**
     * Returns whether the sender was a Player, and tells a non-player sender why the sub-command
     * was refused.
     */
    private boolean isPlayer(CommandSender sender, Player player) {
        boolean isPlayer = player != null;

        if (!isPlayer) {
            sender.sendMessage(ChatUtil.PREFIX_CHAT + "Must execute this command as a player!");
        }

        return isPlayer;
    }

    private void sendHelp(CommandSender sender) {
        // Senders with the admin help permission get the "Help Message.Admin" lines and everyone
        // else gets "Help Message.Default", each passed through placeholderChat with all
        // placeholders empty.
        if (PermissionUtil.hasPerms(false, sender, "{main}.help.admin")) {
            for (String message : config.getStringList("Help Message.Admin")) {
                sender.sendMessage(ChatUtil.placeholderChat(message, "", "", "", ""));
            }
        } else {
            for (String message : config.getStringList("Help Message.Default")) {
                sender.sendMessage(ChatUtil.placeholderChat(message, "", "", "", ""));
            }
        }
    }
}
