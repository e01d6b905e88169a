/*
 * Checks a sender's permissions after replacing "{main}" with "bounty". Admins pass unless the
 * first permission is the exempt one. The first missing permission fails the check and can send
 * the no-permission message.
 */
package me.mellelio.advancedbounties.utils;

import org.bukkit.command.CommandSender;

public class PermissionUtil {

    public static boolean hasPerms(boolean message, CommandSender sender, String... permissions) {
        if (!permissions[0].equals("{main}.exempt") && sender.hasPermission("bounty.admin")) {
            return true;
        }
        for (String permission : permissions) {
            if (!sender.hasPermission(permission.replace("{main}", "bounty"))) {
                if (message) sender.sendMessage(ChatUtil.PREFIX_PERM);
                return false;
            }
        }
        return true;
    }

}
