/*
 * Handles the payfine command, "payfine <player> <material> <amount> <fineId>", which is the
 * command the clickable link from SendPayRequest runs. The sender must be the named player, and
 * the stored fine must start with the given amount. The player's inventory must also hold that
 * many of the item. Then the code runs the vanilla clear command from the console to remove the
 * items, tells online operators, deletes the fine entry from the shared config and saves it to
 * fines.yml.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.io.IOException;
import java.util.Locale;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PayFine implements CommandExecutor {
    ServerAnnouncements main;

    public PayFine(ServerAnnouncements main) {
        this.main = main;
    }

    /**
     * Turns &-prefixed colour codes into section-sign codes, then wraps the text in a chat
     * component whose click runs "/" + command as the clicking player.
     */
    public void sendClickableCommand(Player player, String message, String command) {
        TextComponent component = new TextComponent(TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&',message)));
        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + command));
        player.spigot().sendMessage(component);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 4) {
            sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
            // Returning false also shows the command's usage text from plugin.yml.
            return false;
        }
        Player player = Bukkit.getPlayer(args[0]);
        // Bukkit.getPlayer returns the online Player object, so this reference check passes only
        // when the named player runs the command themselves. If the name is offline, player is
        // null and the sender cannot match it.
        if (sender != player) {
            sender.sendMessage(ChatColor.RED + "You can only pay your own fines.");
            return true;
        }
        // matchMaterial resolves names such as "diamond", and parseInt reads the amount as a whole
        // number.
        ItemStack item = new ItemStack(Material.matchMaterial(args[1]));
        int amount = Integer.parseInt(args[2]);
        // For example, player Steve, item DIAMOND and amount 5 give "clear Steve diamond 5".
        String clearCommand = "clear " + player.getName() + " " + String.valueOf(item.getType()).toLowerCase(Locale.ROOT) + " " + amount;
        FileConfiguration config = main.getConfig();
        String fine = config.getString("fines." + player.getName() + "." + args[3] + ".fine");
        // The stored fine is split on spaces and only its first word is compared. A stored "5
        // diamond" with amount 5 passes, while a missing entry or any other number is rejected.
        if (fine == null || amount != Integer.parseInt(fine.split(" ")[0])) {
            sender.sendMessage(ChatColor.RED + "No such fine found. Please provide a valid fine id.");
            return true;
        }
        try{
            config.save("fines.yml");
        }catch (IOException e){
            e.printStackTrace();
        }
        // The clear command is dispatched from the console, as only operators and the console may run it
        if(player.getInventory().containsAtLeast(item, amount)) {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), clearCommand);
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.isOp()) {
                    p.sendMessage(ChatColor.GREEN + "====================================" + "\n" + ChatColor.AQUA + player.getName() + ChatColor.YELLOW + " has paid his fine of " + ChatColor.AQUA + amount + " " + item.getItemMeta().getDisplayName() + "." + ChatColor.GREEN + "\n" + "====================================");
                }
            }
            // Setting the id path to null removes the fine entry; the player's fineCount is not
            // changed here.
            config.set("fines." + player.getName() + "." + args[3], null);
            // ChatColor codes are part of this log text.
            main.getLogger().info(ChatColor.AQUA + player.getName() + ChatColor.RESET + " has paid fine '" + ChatColor.AQUA + args[3] + ChatColor.RESET + "' successfully.");
            try{
                config.save("fines.yml");
            }catch (IOException e){
                e.printStackTrace();
            }
            player.sendMessage(ChatColor.GREEN + "Success! Your fine has been paid!");
        } else{
            player.sendMessage(ChatColor.RED + "Could not finish the payment: Required item(s) not found.\nPlease make sure you have " + ChatColor.YELLOW + ChatColor.BOLD + "enough resources" + ChatColor.RED + " to make the payment.");
        }
        return true;
    }
}
