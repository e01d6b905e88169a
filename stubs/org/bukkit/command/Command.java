// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit.command;

public class Command {
}
