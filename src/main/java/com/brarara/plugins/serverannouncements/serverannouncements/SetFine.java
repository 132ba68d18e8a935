/*
 * Records a fine for an online player in the plugin's configuration and writes it to fines.yml.
 * Each fine is stored under fines.<player>.fine<N>.fine as the amount plus the unit text, and
 * fineCount is kept one past the newest id.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class SetFine implements CommandExecutor {
	
	ServerAnnouncements main;
	
	public SetFine(ServerAnnouncements main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		FileConfiguration config = main.getConfig();
		if(sender.hasPermission("serverannouncements.fine")) {
			if(args.length >= 3) {
				// A non-numeric amount throws NumberFormatException here.
				int amount = Integer.parseInt(args[1]);
				// Everything after the amount forms the unit text
				String unit = "";
					for(int i = 2; i != args.length; i++) {
						// Each word gets a trailing space, so the args Steve 50 gold coins give
						// "50 gold coins ".
						unit = unit + args[i] + " ";
					}
					String player = args[0];
					int fineID = config.getInt("fines." + player + ".fineCount");
					// A removed fine lowers the count, so ids still taken are skipped
					while(config.contains("fines." + player + ".fine" + fineID)) {
						fineID++;
					}
					if(Bukkit.getPlayer(player) != null) {
						config.set("fines." + player + ".fine" + fineID + ".fine", amount + " " + unit);
						// The pre-increment stores the next free id: with a count of 2 and fine2
						// taken, the fine goes to fine3 and the count becomes 4.
						config.set("fines." + player + ".fineCount", ++fineID);
						try {
							config.save("fines.yml");
							sender.sendMessage(ChatColor.YELLOW + "Set fine for player '" + player + "'.\nTo announce and set a reason, use /fine <player> [reason]");
							main.getLogger().info("Set fine for player '" + player + "'. Fine saved in fines.yml.");
						} catch (IOException e) {
							sender.sendMessage("Failed to save requested fine. See logs for more information.");
							e.printStackTrace();
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Specified player is " + ChatColor.DARK_RED + " offline" + ChatColor.RED + ".");
					}
			} else if(args.length < 3) {
				sender.sendMessage(ChatColor.RED + "Insufficient parameters.");
				// Returning false lets Bukkit print the command's usage text.
				return false;
			}
		}
		// Senders without the permission also reach here and get no message.
		return true;
	}

}
