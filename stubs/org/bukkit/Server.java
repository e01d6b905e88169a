// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
// The server that the console stand-in (standin.Console) plays: its players, commands, permission
// defaults from plugin.yml, listeners and services. What players see is printed to out.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

    public final PrintStream out;
    public final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, String> permissionDefaults = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World();

    public Server(PrintStream out) {
        this.out = out;
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : players.values())
            if (player.getUniqueId().equals(uuid))
                return player;
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Prints one line and returns nothing. Bukkit sends to each player with broadcast permission
     * and returns how many received it.
     */
    public void broadcastMessage(String message) {
        out.println("[broadcast] " + message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public World getWorld() {
        return world;
    }

    /**
     * A permission set on the sender wins; else its default in plugin.yml (true, false, op, not op);
     * else only ops have it.
     */
    public boolean hasPermission(String permission, boolean op, Map<String, Boolean> set) {
        if (set.containsKey(permission))
            return set.get(permission);
        String value = permissionDefaults.getOrDefault(permission, "op");
        return value.equals("true") || value.equals(op ? "op" : "not op");
    }
}
