// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit;

public enum ChatColor {
    ;

    /**
     * Turns the alternate character followed by a colour or format code into § and the code, and
     * leaves it alone before anything else.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
