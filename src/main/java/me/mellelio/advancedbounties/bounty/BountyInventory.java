/*
 * Draws a head for each bounty into paged 54-slot list inventories, with 45 heads per page and an
 * arrow row below, and into a 9-slot top inventory. BountyManager and BountyInfo call updateItem
 * after each change. The method first sorts the manager's price list in place, fills the pages in
 * bountyList order, then fills the top inventory in price order. Page inventories are reused and
 * never dropped, so a player who has one open sees it redrawn. The click handler cancels every
 * click in these inventories and uses the arrows to open the neighbouring page.
 */
package me.mellelio.advancedbounties.bounty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import me.mellelio.advancedbounties.AdvancedBounties;
import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.UpdateType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * The pages of the bounty list and the top-bounties inventory. They are kept and redrawn in place,
 * so a player looking at one sees each change. Clicks in them are cancelled, and the arrows turn
 * the page.
 */
public class BountyInventory implements Listener {

    /**
     * Heads fill the first five rows, slots 0 to 44; the arrows sit in the first and last slots of
     * the sixth row.
     */
    private static final int PAGE_SIZE = 45;
    private static final int PREVIOUS_SLOT = 45;
    private static final int NEXT_SLOT = 53;

    private BountyManager bountyManager;
    private boolean showOffline;
    private String title;
    /**
     * The list only grows. When fewer pages are needed, the extra pages stay in it, emptied and
     * with only a previous arrow.
     */
    private List<Inventory> pages = new ArrayList<>();
    private Inventory topInv;

    public BountyInventory(BountyManager bountyManager) {
        FileConfiguration config = AdvancedBounties.getInstance().getConfig();
        this.bountyManager = bountyManager;
        showOffline = config.getBoolean("Show Offline Bounties");
        title = ChatUtil.formatColor(config.getString("Inventory Title"));
        topInv = Bukkit.createInventory(null, 9, ChatUtil.formatColor(config.getString("Top Bounties Title")));
        // A null uuid with INFO skips no bounty. This also creates page 1 when there are no
        // bounties, so getPage(1) works from the start.
        updateItem(null, UpdateType.INFO);
    }

    /**
     * Page 1 and up
     */
    public Inventory getPage(int page) {
        // Page numbers start at 1, so page 1 is index 0. A page past the current list size throws
        // IndexOutOfBoundsException.
        return pages.get(page - 1);
    }

    public Inventory getTopInv() {
        return topInv;
    }

    /**
     * Redraws the inventories from the bounties. REMOVE and QUIT come while the bounty is still in
     * the list, so its item is left out.
     */
    public void updateItem(UUID uuid, UpdateType updateType) {
        // Only REMOVE and QUIT hide a bounty. For the other types, uuid has no effect on the
        // redraw.
        UUID leaving = updateType == UpdateType.REMOVE || updateType == UpdateType.QUIT ? uuid : null;
        // Arguments are swapped, so the sort runs highest first: prices 10 then 30 become 30, 10.
        // List.sort is stable, so equal prices keep the order they were added in.
        bountyManager.getSortedPrice().sort((first, second) -> Double.compare(second.getBountyPrice(), first.getBountyPrice()));

        // The list pages follow bountyList's insertion order, not price. A limit of
        // Integer.MAX_VALUE takes every head.
        List<ItemStack> heads = getHeads(bountyManager.getBountyList().values(), leaving, Integer.MAX_VALUE);
        // Ceiling division with a floor of one page: 46 heads give (46+44)/45 = 2 pages, and 0
        // heads give max(1, 0) = 1.
        int pageCount = Math.max(1, (heads.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        while (pages.size() < pageCount)
            pages.add(Bukkit.createInventory(null, 54, title));

        for (int page = 0; page < pages.size(); page++) {
            Inventory inventory = pages.get(page);
            // Clearing first stops a removed head or an old arrow from staying in its slot.
            inventory.clear();
            // Page index 1, slot 0 shows head 45, which is the 46th bounty.
            for (int slot = 0; slot < PAGE_SIZE && page * PAGE_SIZE + slot < heads.size(); slot++)
                inventory.setItem(slot, heads.get(page * PAGE_SIZE + slot));
            if (page > 0)
                inventory.setItem(PREVIOUS_SLOT, getArrow("&ePrevious Page"));
            if (page < pageCount - 1)
                inventory.setItem(NEXT_SLOT, getArrow("&eNext Page"));
        }

        // The limit is topInv's size of 9, so only the nine highest bounties appear.
        List<ItemStack> top = getHeads(bountyManager.getSortedPrice(), leaving, topInv.getSize());
        topInv.clear();
        for (int slot = 0; slot < top.size(); slot++)
            topInv.setItem(slot, top.get(slot));
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        int page = pages.indexOf(event.getInventory()) + 1;
        // Clicks in any other inventory are left to other listeners.
        if (page == 0 && event.getInventory() != topInv)
            return;

        // nothing can be taken out of a bounty inventory
        event.setCancelled(true);

        ItemStack item = event.getCurrentItem();
        // page is 0 in the top inventory, so its clicks only get cancelled. The raw slot 53 goes
        // forward and any other arrow goes back.
        if (page > 0 && item != null && item.getType() == Material.ARROW)
            event.getWhoClicked().openInventory(getPage(event.getRawSlot() == NEXT_SLOT ? page + 1 : page - 1));
    }

    /**
     * The first heads, at most limit, of the bounties in their order
     */
    private List<ItemStack> getHeads(Collection<BountyInfo> bounties, UUID leaving, int limit) {
        List<ItemStack> heads = new ArrayList<>();
        for (BountyInfo bountyInfo : bounties) {
            // The check runs before a head is added, so at most limit heads come back; the skipped
            // bounty doesn't count toward it.
            if (heads.size() == limit)
                break;
            // When leaving is null, equals is false for every bounty, so none is skipped.
            if (bountyInfo.getUniqueId().equals(leaving))
                continue;

            // Damage value 3 is Bukkit's player-head form of SKULL_ITEM, which the SkullMeta owner
            // below applies to.
            ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            meta.setOwner(bountyInfo.getName());
            meta.setDisplayName(ChatUtil.formatColor("&e" + bountyInfo.getName()));
            List<String> lore = new ArrayList<>();
            lore.add(ChatUtil.formatColor("&7Bounty: &a" + ChatUtil.formatPrice(bountyInfo.getBountyPrice())));
            // With offline bounties hidden, the lore has only the price line.
            if (showOffline)
                lore.add(ChatUtil.formatColor(bountyInfo.isOnline() ? "&aOnline" : "&cOffline"));
            meta.setLore(lore);
            head.setItemMeta(meta);
            heads.add(head);
        }
        return heads;
    }

    private ItemStack getArrow(String name) {
        ItemStack arrow = new ItemStack(Material.ARROW, 1, (short) 0);
        ItemMeta meta = arrow.getItemMeta();
        meta.setDisplayName(ChatUtil.formatColor(name));
        arrow.setItemMeta(meta);
        return arrow;
    }
}
