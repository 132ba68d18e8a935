/*
 * Sends one fixed manual message to whoever runs the howto command. There is no permission check
 * and the arguments are ignored. The text describes announce, howto, setfine, fine, getfine and
 * sendpr, and says to run setfine before fine when fining a player.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HowTo implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Everything is one sendMessage call, and the embedded newlines break the text into
        // separate chat lines. The text only describes the other commands; nothing here parses or
        // checks them.
        sender.sendMessage(ChatColor.DARK_GREEN + "========<ServerAnnouncements Manual>========" + "\n" + ChatColor.GREEN + "You can use " + ChatColor.YELLOW + "/announce <target> <type> <msg>" + ChatColor.GREEN + "\nTarget can be any player or 'global' to announce it to the server.\nType is either warn or msg when sending to player, and either warn or ann when sending to the server." + ChatColor.DARK_GREEN + "\n===================================================" + ChatColor.YELLOW + "\n" +
                ChatColor.GREEN + "/announce <player> <type> <msg>\nUse the /announce command to send out announcements on your server!\nPlayer can be either a nickname or 'global' to send it as a global announcement.\n" +
                "Type - msg (message) / warn (warning) when sending to player\n" +
                "Type - ann (announcement) / warn (warning) when sending to all players\n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN + "/howto\n" +
                "Brings up a manual.\n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN + "/setfine <player> <amount> <unit>\n" +
                "Sets a fine to a player. Amount and unit both can be set by you.\n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN + "/fine <player> [reason]\n" +
                "Sets a reason for the fine created before. Announces it to the chat globally.\n" +
                "When fining a person, please use /setfine first, then /fine!\n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN + "/getfine <player> <all/id> <optional parameter 'remove'>\n" +
                "Gets the information about the players' fines.\n" +
                "All prints out all of the player's fines. Entering an id of a fine print out the info of this fine. When using /getfine an optional remove parameter can be added with the id. This will remove the fine from that person.\n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN + "/sendpr <fineid> <target>\n" +
                "Sends a payment request to targeted player.\n" +
                "All fines are saved and stored in a file called fines.yml. \n" +
                ChatColor.DARK_GREEN + "===================================================\n" +
                ChatColor.GREEN
        );
        // Returning true means Bukkit never adds its own usage line after the manual.
        return true;
    }
}
