// Stand-in for a Minecraft server and its console, which can't be had here: it loads the plug-in
// that plugin.yml names, then plays one action per line read from standard input (see README).
package standin;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

    private final Server server;
    private final JavaPlugin plugin;
    private final Economy economy = new MemoryEconomy();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            server.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return server.hasPermission(name, true, Collections.emptyMap());
        }
    };

    /** Starts the server with the plug-in enabled, its data folder plugins/NAME/ under folder */
    @SuppressWarnings("unchecked")
    public Console(File folder, PrintStream out) throws ReflectiveOperationException {
        server = new Server(out);
        Bukkit.setServer(server);
        server.getServicesManager().register(Economy.class, economy);
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        // A plugin.yml with no commands or permissions section throws a NullPointerException here,
        // while Bukkit treats both sections as optional.
        for (String command : ((Map<String, Object>) description.get("commands")).keySet())
            server.commands.put(command, new PluginCommand());
        for (Map.Entry<String, Map<String, Object>> permission : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet())
            server.permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Plays one action; false once the server has stopped */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                String name = words[1];
                UUID uuid = words.length > 2 ? UUID.fromString(words[2]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
                Player joined = new Player(name, uuid);
                server.players.put(name, joined);
                server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                break;
            case "quit":
                server.getPluginManager().callEvent(new PlayerQuitEvent(player(words[1])));
                server.players.remove(words[1]);
                break;
            case "kill":
                Player victim = player(words[1]);
                victim.setKiller(player(words[2]));
                server.getPluginManager().callEvent(new PlayerDeathEvent(victim));
                break;
            case "click":
                Player clicker = player(words[1]);
                Inventory inventory = clicker.getOpenInventory();
                int slot = Integer.parseInt(words[2]);
                ItemStack item = inventory.getItem(slot);
                InventoryClickEvent click = new InventoryClickEvent(clicker, inventory, slot);
                server.getPluginManager().callEvent(click);
                // a click that nobody cancels takes the item out
                if (!click.isCancelled() && item != null) {
                    inventory.setItem(slot, null);
                    clicker.sendMessage("took " + item);
                }
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "perm":
                player(words[1]).setPermission(words[2], Boolean.parseBoolean(words[3]));
                break;
            case "vanish":
                player(words[1]).setMetadata("vanished", () -> true);
                break;
            case "money":
                economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                break;
            case "balance":
                player(words[1]).sendMessage("balance: " + economy.getBalance(player(words[1])));
                break;
            case "stop":
                server.getPluginManager().disablePlugin(plugin);
                return false;
            default:
                // NAME /command args, or console /command args
                PluginCommand command = words.length > 1 ? server.getPluginCommand(words[1].substring(1)) : null;
                if (command == null) {
                    server.out.println("unknown action: " + line);
                    break;
                }
                CommandSender sender = words[0].equals("console") ? console : player(words[0]);
                // The executor is called directly and its return value is dropped, so a false
                // result prints no usage message. No command permission is tested first either,
                // though Bukkit's PluginCommand does both.
                command.getExecutor().onCommand(sender, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out);
        Scanner input = new Scanner(System.in, "UTF-8");
        while (input.hasNextLine()) {
            try {
                if (!console.run(input.nextLine()))
                    return;
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        console.run("stop");
    }
}
