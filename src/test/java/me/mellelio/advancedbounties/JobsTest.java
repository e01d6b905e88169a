/*
 * Plays whole user scenarios as text actions through ServerTest's console harness. Each test gets
 * a fresh plug-in in a new folder. Tests check the exact printed lines, including prefixes and §
 * colour codes, and the text of bounties.yml. Most tests begin with SETUP, so changes to message
 * wording, colours or item order break them.
 */
package me.mellelio.advancedbounties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.junit.Test;

/**
 * One test for each job, played on the console stand-in as a user would.
 */
public class JobsTest extends ServerTest {

    /**
     * Three players online, and Alice has 1000 to pay bounties from.
     */
    private static final String[] SETUP = { "join Alice", "join Bob", "join Carl", "money Alice 1000" };

    @Test
    public void startWritesFilesAndAnswersHelp() {
        assertTrue(dataFile("config.yml").exists() && dataFile("bounties.yml").exists());
        String out = run("join Alice", "Alice /bounty", "Alice /bounty what", "console /bounty");
        String help = "[Alice] " + prefix("/bounty add <player> <amount>\n[Alice] ") + prefix("/bounty list\n[Alice] ") + prefix("/bounty top\n");
        // A bare /bounty and an unknown subcommand print the same three help lines for Alice. The
        // console's help goes on to include the reload line.
        assertTrue(out.startsWith(help + help + "[console] "));
        assertTrue(out.contains("[console] " + prefix("/bounty reload")));
    }

    @Test
    public void addCreatesThenRaises() throws Exception {
        run(SETUP);
        String out = run("Alice /bounty add Bob 100", "Alice /bounty add Bob 50", "balance Alice");
        // The broadcast for a raise names only the added 50, not the total.
        assertTrue(out.contains("[broadcast] " + prefix("§eAlice §7put a bounty of §a$50 §7on §eBob")));
        // 1000 - 100 - 50 = 850: each add is charged to the placer.
        assertTrue(out.contains("[Alice] balance: 850.0"));
        // The file holds the running total of 150.0, with the name before the price.
        assertTrue(read("bounties.yml").contains("Name: Bob\n  Bounty: 150.0"));
    }

    @Test
    public void listPagesAndKeepsItems() {
        run("join Rich", "money Rich 1000");
        // 46 bounties need (46+44)/45 = 2 pages.
        for (int i = 1; i <= 46; i++)
            run("join P" + i, "Rich /bounty add P" + i + " 1");
        assertTrue(run("Rich /bounty list").contains("[Rich]   53: §eNext Page"));
        // Slot 53 opens page 2. Its slot 0 holds the 46th head, P46, because the list follows the
        // order the bounties were added in.
        assertTrue(run("click Rich 53").contains("[Rich]   0: §eP46 [§7Bounty: §a$1, §aOnline]"));
        // Slot 45 on page 2 goes back to page 1, whose last head slot, 44, holds P45.
        assertTrue(run("click Rich 45").contains("[Rich]   44: §eP45"));
        // A click on a head is cancelled, so nothing is taken.
        assertFalse(run("click Rich 0").contains("took"));
    }

    @Test
    public void topShowsHighestFirst() {
        run(SETUP);
        String out = run("Alice /bounty add Bob 10", "Alice /bounty add Carl 30", "Alice /bounty top");
        // Carl's 30 comes before Bob's 10 in the top inventory, although Bob's bounty was added
        // first.
        assertTrue(out.contains("[Alice]   0: §eCarl"));
        assertTrue(out.contains("[Alice]   1: §eBob"));
    }

    @Test
    public void removeByPlayerAndConsole() throws Exception {
        run(SETUP);
        run("Alice /bounty add Bob 10", "Alice /bounty add Carl 30", "perm Bob bounty.remove true");
        String out = run("Bob /bounty remove Carl", "console /bounty remove Bob", "balance Alice", "Alice /bounty list");
        assertTrue(out.contains("[console] " + prefix("You removed the bounty on Bob.")));
        // 1000 - 10 - 30 = 960: removing a bounty gives nothing back to whoever placed it.
        assertTrue(out.contains("[Alice] balance: 960.0"));
        assertFalse(out.contains("[Alice]   0:"));
        // SnakeYAML writes an empty map as {}, so both uuid sections were removed.
        assertEquals("{}\n", read("bounties.yml"));
    }

    @Test
    public void reloadAppliesConfigAndClosesInventories() throws Exception {
        run(SETUP);
        run("Alice /bounty add Bob 10", "Alice /bounty list");
        // The reload closes Alice's open list, which still carries the old title.
        assertTrue(editConfig("&6Bounties'", "&bWanted'").contains("[Alice] closed §6Bounties"));
        editConfig("Chat Prefix: '&8[&6Bounties&8] &7'", "Chat Prefix: '[New] '");
        String out = run("Alice /bounty list", "Alice /bounty add Zed 1");
        assertTrue(out.contains("[Alice] opened §bWanted\n[Alice]   0: §eBob"));
        // The literal text checks that the new chat prefix took effect after the reload.
        assertTrue(out.contains("[Alice] [New] §cZed is not online!"));
    }

    @Test
    public void claimPaysKillerAndDropsHead() throws Exception {
        run(SETUP);
        run("Alice /bounty add Bob 100");
        String out = run("kill Bob Carl", "balance Carl");
        assertTrue(out.contains("[broadcast] " + prefix("§eCarl §7collected the bounty of §a$100 §7on §eBob")));
        assertTrue(out.contains("[world] dropped §eBob's Head [§7Claimed by Carl for $100"));
        assertTrue(out.contains("[Carl] balance: 100.0"));
        // Claiming a bounty removes it from the file as well.
        assertEquals("{}\n", read("bounties.yml"));
    }

    @Test
    public void joinAndQuitFollowTheBounty() throws Exception {
        run(SETUP);
        // The uuid is kept so that a later join under a new name maps to the same bounty.
        String uuid = Bukkit.getPlayerExact("Bob").getUniqueId().toString();
        run("Alice /bounty add Bob 10", "quit Bob");
        assertTrue(run("Alice /bounty list").contains("§eBob [§7Bounty: §a$10, §cOffline]"));
        editConfig("Show Offline Bounties: true", "Show Offline Bounties: false");
        // After the reload, Bob is offline, so his bounty isn't loaded into memory.
        assertFalse(run("Alice /bounty list").contains("§eBob"));
        // Joining with Bob's uuid as Robert brings the bounty back under the new name and saves
        // that name.
        run("join Robert " + uuid);
        assertTrue(run("Alice /bounty list").contains("[Alice]   0: §eRobert [§7Bounty: §a$10]"));
        assertTrue(read("bounties.yml").contains("Name: Robert"));
        run("quit Robert");
        // With offline bounties hidden, quitting takes the bounty out of the top list too.
        assertFalse(run("Alice /bounty top").contains("§eRobert"));
    }

    @Test
    public void restartBringsBountiesBack() throws Exception {
        run(SETUP);
        run("Alice /bounty add Bob 10", "stop");
        // Calling the @Before method again builds a new console over the same folder, so
        // bounties.yml is read back in.
        start();
        assertTrue(run("join Alice", "Alice /bounty list").contains("[Alice]   0: §eBob [§7Bounty: §a$10, §cOffline]"));
    }
}
