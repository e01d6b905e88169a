/*
 * The contract every /bounty sub-command implements; args excludes the keyword itself.
 */
package me.mellelio.advancedbounties.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface SubCommand
{
    void onRun(CommandSender sender, List<String> args);
}
