/*
 * Handles the getfine command. A sender with the "serverannouncements.fine" permission passes a
 * player, then either "all" or a fine id, and optionally "remove". Fines are first reloaded from
 * fines.yml into the shared plugin config. "all" lists every child key of fines.<player> except
 * fineCount. An id shows that fine's reason and amount. An id followed by "remove" deletes the
 * entry, lowers fineCount by one and saves the config back to fines.yml.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class GetFine implements CommandExecutor {
    ServerAnnouncements main;

    public GetFine(ServerAnnouncements main) {
        this.main = main;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("serverannouncements.fine")) {
            // Returning false here also makes Bukkit print the command's usage text from
            // plugin.yml.
            if (args.length < 2){
                sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
                return false;
            }
            FileConfiguration config = main.getConfig();
            // If either exception is thrown, the code prints the trace and goes on with whatever
            // the shared config already holds.
            try {
                config.load("fines.yml");
            }catch (IOException e){
                e.printStackTrace();
            }catch (InvalidConfigurationException e){
                sender.sendMessage(ChatColor.RED + "There are no fines registered yet.");
                e.printStackTrace();
            }
            String player = args[0];
            String arg = args[1];
            if (arg.equalsIgnoreCase("all")) {
                sender.sendMessage(ChatColor.GREEN + "=======================================");
                int id = 0;
                boolean foundSomething = false;
                if (config.getConfigurationSection("fines." + player) != null) {
                    // getKeys(false) returns only direct children, which are the fine ids and the
                    // fineCount counter; the counter is skipped.
                    for(String key : config.getConfigurationSection("fines." + player).getKeys(false)){
                        if(!key.equals("fineCount")) {
                            sender.sendMessage(ChatColor.YELLOW + "Found fine '" + key + ChatColor.GREEN + "'\nReason: " + ChatColor.AQUA + config.get("fines." + player + "." + key + ".reason") + ChatColor.GREEN + "\nTo pay: " + ChatColor.AQUA + config.get("fines." + player + "." + key + ".fine"));
                            id++;
                            foundSomething = true;
                        }
                    }
                }
                // id and foundSomething change together, so the "no fines" line appears only when
                // the loop printed nothing.
                if (id == 0){
                    if(!foundSomething)sender.sendMessage(ChatColor.RED + "No fines were found for " + player);
                }
                sender.sendMessage(ChatColor.GREEN + "=======================================");
            } else {
                // Any value stored at the id path counts as a fine, and a missing one gives the
                // error reply.
                if (config.get("fines." + player + "." + args[1]) != null) {
                    if (args.length > 2){
                        // Any third argument other than "remove" shows the same details as giving
                        // no third argument.
                        if(args[2].equalsIgnoreCase("remove")) {
                            config.set("fines." + player + "." + args[1] + ".reason", null);
                            config.set("fines." + player + "." + args[1] + ".fine", null);
                            // Setting the id's section to null removes it from the config, so
                            // later lookups of this id fail at the check above.
                            config.set("fines." + player + "." + args[1], null);
                            // The counter drops by one: a fineCount of 3 becomes 2. A missing
                            // counter reads as 0 and is stored as -1.
                            config.set("fines." + player + ".fineCount", (config.getInt("fines." + player + ".fineCount") - 1));
                            try{
                                config.save("fines.yml");
                                sender.sendMessage(ChatColor.YELLOW + "Fine '" + ChatColor.AQUA + args[1] + ChatColor.YELLOW + "' was removed from the player '" + ChatColor.AQUA + player + ChatColor.YELLOW + "'");
                            }catch (IOException e){
                                sender.sendMessage(ChatColor.RED + "An error occurred while removing the fine. Check the console for more info.");
                                e.printStackTrace();
                            }
                        } else {
                            sender.sendMessage(ChatColor.GREEN + "=======================================");
                            sender.sendMessage(ChatColor.YELLOW + "Fine " + ChatColor.AQUA + "'" + args[1] + ChatColor.GREEN + "'\nReason: " + ChatColor.AQUA + config.get("fines." + player + "." + args[1] + ".reason") + ChatColor.GREEN + "\nTo pay: " + ChatColor.AQUA + config.get("fines." + player + "." + args[1] + ".fine"));
                            sender.sendMessage(ChatColor.GREEN + "=======================================");
                        }
                    } else {
                        sender.sendMessage(ChatColor.GREEN + "=======================================");
                        sender.sendMessage(ChatColor.YELLOW + "Fine " + ChatColor.AQUA + "'" + args[1] + ChatColor.GREEN + "'\nReason: " + ChatColor.AQUA + config.get("fines." + player + "." + args[1] + ".reason") + ChatColor.GREEN + "\nTo pay: " + ChatColor.AQUA + config.get("fines." + player + "." + args[1] + ".fine"));
                        sender.sendMessage(ChatColor.GREEN + "=======================================");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Provided player does not have any fines with id " + ChatColor.YELLOW + args[1]);
                }
            }
        }
        return true;
    }
}
