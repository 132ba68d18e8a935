/*
 * Handles the fine command. A sender with the "serverannouncements.fine" permission names an
 * online player in args[0] and gives a reason in the remaining args. The code broadcasts a fine
 * notice to every online player. It then writes the reason into the shared plugin config under
 * fines.<player>.fine<n>.reason, where n is derived from the player's stored fineCount, and saves
 * the whole config to fines.yml.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AnnounceFine implements CommandExecutor {
    ServerAnnouncements main;

    public AnnounceFine(ServerAnnouncements main) {
        this.main = main;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        FileConfiguration config = main.getConfig();
        String player = "";
        String reason = "";

        if (sender.hasPermission("serverannouncements.fine")) {
            if (args.length > 0) {
                // The reason is built from args[1] onward, each word followed by a space. With
                // only a player name it stays empty.
                int i = 1;
                while (i != args.length) {
                    reason += args[i] + " ";
                    i++;
                }
                // The player check comes before the reason check, so an offline name with no
                // reason gets "Invalid player.".
                if (Bukkit.getPlayer(args[0]) != null) {
                    player = args[0];
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid player.");
                    return true;
                }
                if (!reason.isEmpty()) {
                    String fineMessage = ChatColor.GREEN + "[======Player has been fined======]" + "\n" + ChatColor.YELLOW + player + ChatColor.GREEN + " has been fined for the following reason:" + "\n" + "REASON: " + ChatColor.YELLOW + reason + ChatColor.GREEN + "\n" + "[==============================]";
                    for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                        onlinePlayer.sendMessage(fineMessage);
                    }

                    // getInt returns 0 for a missing path. A fineCount of 3 gives id 2 and key
                    // "fine2", while no stored fineCount gives "fine-1".
                    int id = config.getInt("fines." + player + ".fineCount") - 1;
                    String fineID = "fine" + id;
                    config.set("fines." + player + "." + fineID + "." + "reason", reason);
                    try {
                        // The path is relative, so the file is resolved against the server
                        // process's working directory. On failure the sender is told and the stack
                        // trace is printed.
                        config.save("fines.yml");
                        sender.sendMessage(ChatColor.GREEN + "Player fine saved successfully.");
                    } catch (IOException e) {
                        sender.sendMessage("Failed to save requested fine. See logs for more information.");
                        e.printStackTrace();
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "No reason specified.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
            }

        }
        return true;
    }

}
