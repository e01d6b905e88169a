// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        // Gives the meta itself; Bukkit gives a copy.
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    /** Display name (or type) and lore, as the console prints an item */
    @Override
    public String toString() {
        return (meta.getDisplayName() == null ? type.name() : meta.getDisplayName()) + (meta.getLore() == null ? "" : " " + meta.getLore());
    }
}
