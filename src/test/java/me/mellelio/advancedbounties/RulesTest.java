/*
 * Checks single rules through the same console harness and through direct calls to PermissionUtil
 * and ChatUtil. These rules cover permissions, the guard against console use, each refusal
 * AddCommand gives, claiming without permission, and price and colour formatting. Several expected
 * values are worked numbers, such as balances after charged and refused adds.
 */
package me.mellelio.advancedbounties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.mellelio.advancedbounties.utils.ChatUtil;
import me.mellelio.advancedbounties.utils.PermissionUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

/**
 * The rules that the jobs rest on: permissions, the console guard, AddCommand's refusals, claims
 * and ChatUtil's formatting.
 */
public class RulesTest extends ServerTest {

    @Test
    public void adminPassesAllButExempt() {
        run("join Alice", "perm Alice bounty.admin true", "perm Alice bounty.remove false");
        Player alice = Bukkit.getPlayerExact("Alice");
        // bounty.admin passes the remove check even though bounty.remove is set to false outright.
        assertTrue(PermissionUtil.hasPerms(false, alice, "{main}.remove"));
        // Admin does not grant exempt, so admins can still have bounties placed on them.
        assertFalse(PermissionUtil.hasPerms(false, alice, "{main}.exempt"));
        run("join Bob", "perm Bob bounty.list false", "perm Bob bounty.top false");
        // List and top each check their own permission.
        assertEquals("[Bob] " + prefix("No permission!\n[Bob] ") + prefix("No permission!\n"), run("Bob /bounty list", "Bob /bounty top"));
    }

    @Test
    public void consoleCannotAddListOrTop() {
        String refused = "[console] " + prefix("Must execute this command as a player!\n");
        assertEquals(refused + refused + refused, run("console /bounty add Bob 5", "console /bounty list", "console /bounty top"));
    }

    @Test
    public void addRefusals() throws Exception {
        // Vic is vanished, Ex is exempt, and Alice has 2000 so that only the 5000 add runs out of
        // money.
        run("join Alice", "join Bob", "join Vic", "join Ex", "money Alice 2000", "vanish Vic", "perm Ex bounty.exempt true");
        // A vanished target counts as not online. An amount below one cent is refused as not
        // greater than 0, and a missing amount gives the usage line.
        String[][] refusals = {
            { "Zed 5", "§cZed is not online!" },
            { "Vic 5", "§cVic is not online!" },
            { "Alice 5", "Cannot set bounty on yourself!" },
            { "Ex 5", "Cannot set bounty on that player!" },
            { "Bob ten", "Bounty amount must be a number!" },
            { "Bob 0.005", "Number must be greater than 0!" },
            { "Bob 5000", "You don't have that much money!" },
            { "Bob", "/bounty add <player> <amount>" },
        };
        // Each refusal prints exactly one prefixed line and no broadcast.
        for (String[] refusal : refusals)
            assertEquals("[Alice] " + prefix(refusal[1]) + "\n", run("Alice /bounty add " + refusal[0]));
        // The bypass permission lets Alice place a bounty on an exempt player; this charges her 5.
        assertTrue(run("perm Alice bounty.exempt.bypass true", "Alice /bounty add Ex 5").contains("[broadcast]"));

        // Sets the limits to 10 to 1000 in place of -1 in both.
        editConfig("Max Bounty Price: -1\nMin Bounty Price: -1", "Max Bounty Price: 1000\nMin Bounty Price: 10");
        assertEquals("[Alice] " + prefix("Bounty is too large or too small!\n"), run("Alice /bounty add Bob 9"));
        assertEquals("[Alice] " + prefix("Bounty is too large or too small!\n"), run("Alice /bounty add Bob 1001"));
        run("Alice /bounty add Bob 800");
        String out = run("Alice /bounty add Bob 300", "balance Alice");
        // 800 + 300 = 1100 is over the maximum of 1000, so the add is refused. The balance, 2000 -
        // 5 - 800 = 1195, shows the refused add cost nothing.
        assertEquals("[Alice] " + prefix("Bounty would make total too large!\n") + "[Alice] balance: 1195.0\n", out);
    }

    @Test
    public void killerWithoutClaimGetsNothing() {
        run("join Alice", "join Bob", "join Carl", "money Alice 100", "Alice /bounty add Bob 100", "perm Carl bounty.claim false");
        assertEquals("[Carl] balance: 0.0\n", run("kill Bob Carl", "balance Carl"));
        // A kill without the claim permission leaves Bob's bounty untouched at 100.
        assertEquals(100, AdvancedBounties.getInstance().bountyManager.getBountyInfo(Bukkit.getPlayerExact("Bob").getUniqueId()).getBountyPrice(), 0);
    }

    @Test
    public void priceAndColourFormatting() throws Exception {
        // 1234.567 gives .56, so the third decimal is dropped, not rounded. The price form adds
        // thousands separators and the currency sign.
        assertEquals("$1,234.56", ChatUtil.formatPrice(1234.567));
        assertEquals("1234.56", ChatUtil.formatDouble(1234.567));
        // The & before a space is left as it is, the upper-case L becomes §l, and a written \n
        // becomes a line break.
        assertEquals("\u00A7aRed & \u00A7lbold\n", ChatUtil.formatColor("&aRed & &Lbold\\n"));
        editConfig("Currency Placement: PREFIX", "Currency Placement: SUFFIX");
        // SUFFIX puts the sign after the number, and 0.5 keeps no trailing zero.
        assertEquals("0.5$", ChatUtil.formatPrice(0.5));
    }
}
