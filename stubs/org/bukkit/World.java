// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

    /**
     * Only prints; Bukkit spawns the item and returns the Item entity.
     */
    public void dropItem(Location location, ItemStack item) {
        Bukkit.getServer().out.println("[world] dropped " + item);
    }
}
