/*
 * Builds the plugin's chat text. It formats color codes, number and currency strings, and fills
 * placeholders in chat messages and head-drop lore. refresh must run before formatPrice and
 * placeholderChat, because they read the shared config and PREFIX_CHAT that refresh sets.
 */
package me.mellelio.advancedbounties.utils;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.mellelio.advancedbounties.AdvancedBounties;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ChatUtil {

    public static String TOP_TITLE_OLD = "";
    public static String INVENTORY_TITLE_OLD = "";

    // Configuration file - can be null
    private static FileConfiguration config;

    /**
     * Java escapes such as \n are decoded first, and then '&' color codes become Bukkit color
     * codes.
     */
    public static String formatColor(String string) {
        return ChatColor.translateAlternateColorCodes('&', StringEscapeUtils.unescapeJava(string));
    }

    /**
     * Extra digits are cut off, not rounded, and no grouping is used: 3.459 gives "3.45" and
     * 1234.5 gives "1234.5". The English locale keeps "." as the decimal point.
     */
    public static String formatDouble(double number) {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        return numberFormat.format(number);
    }

    /**
     * Cuts digits the same way but adds thousands separators. With symbol "$" and placement
     * "PREFIX", 1234.567 gives "$1,234.56". Any other placement value, in any case, puts the
     * symbol after the number.
     */
    public static String formatPrice(double number) {
        String symbol = ChatUtil.config.getString("Currency Symbol");
        String placement = ChatUtil.config.getString("Currency Placement");

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);

        numberFormat.setGroupingUsed(true);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.DOWN);

        if (placement.equalsIgnoreCase("PREFIX")) {
            return symbol + numberFormat.format(number);
        } else {
            return numberFormat.format(number) + symbol;
        }
    }

    public static String PREFIX_CHAT;
    public static String PREFIX_PERM;

    /**
     * Reloads the config before anything reads it. PREFIX_PERM is built from the already colored
     * chat prefix, so the chat prefix must be set first.
     */
    public static void refresh() {
        ChatUtil.config = AdvancedBounties.getInstance().getConfig();
        ChatUtil.PREFIX_CHAT = ChatUtil.formatColor(ChatUtil.config.getString("Chat Prefix"));
        ChatUtil.PREFIX_PERM = ChatUtil.PREFIX_CHAT + "No permission!";
    }

    public static String placeholderChat(String originalString,
                                         String name,
                                         String setter,
                                         String price,
                                         String killer)
    {
        // Color translation runs after substitution, so '&' codes inside a name, setter or killer
        // value are colored too.
        return ChatUtil.formatColor(originalString
                .replace("{name}", name)
                .replace("{setter}", setter)
                .replace("{price}", price)
                .replace("{killer}", killer)
                .replace("{prefix}", PREFIX_CHAT));
    }

    public static List<String> placeholderHeadDrop(List<String> originalStrings, String name, String killer, String price) {
        List<String> newStrings = new ArrayList<>();
        // The date is formatted as month/day/year and taken once, so every lore line shows the
        // same date.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        for (String string : originalStrings) {
            newStrings.add(ChatUtil.formatColor(string
                    .replace("{name}", name)
                    .replace("{killer}", killer)
                    .replace("{price}", price)
                    .replace("{date}", dateFormat.format(date))));
        }
        return newStrings;
    }

}
