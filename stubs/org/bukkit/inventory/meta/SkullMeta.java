// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
