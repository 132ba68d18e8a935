/*
 * Handles the sendpr command, "sendpr <fineId> <player>", for a player sender with the
 * "serverannouncements.sendpr" permission. The fine is looked up in the shared plugin config. The
 * amount comes from the first word of its stored fine string, and the item type from whatever the
 * sender holds in their main hand. The named online player then gets a request message and a
 * clickable link. The link runs payfine with the player, item, amount and fine id, in the argument
 * order PayFine reads.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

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

public class SendPayRequest implements CommandExecutor {
    ServerAnnouncements main;

    public SendPayRequest(ServerAnnouncements main) {
        this.main = main;
    }

    /**
     * Turns &-codes into colour codes. The click runs "/" + command as the player who clicks, so
     * the target pays under their own name, which is what PayFine's sender check requires.
     */
    public void sendClickableCommand(Player player, String message, String command) {
        TextComponent component = new TextComponent(TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&',message)));
        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + command));
        player.spigot().sendMessage(component);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Without the permission, nothing is sent and true is returned.
        if (sender.hasPermission("serverannouncements.sendpr")) {
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
                return false;
            }
            String fineID = args[0];
            String player = args[1];
            int amount;

            String [] fine;
            FileConfiguration config = main.getConfig();
            // The item comes from the sender's hand, so the console is turned away.
            if (sender instanceof Player) {
                // contains tests only whether the path exists: the first check covers the player's
                // whole fines section, the second the single fine id.
                if (config.contains("fines." + player)) {
                    if (config.contains("fines." + player + "." + fineID)) {
                        try {
                            // If the entry has no fine value, getString returns null and split
                            // throws NullPointerException, which the catch below handles.
                            fine = config.getString("fines." + player + "." + fineID + "." + "fine").split(" ");
                            amount = Integer.parseInt(fine[0]);
                            Player senderAsPlayer = (Player) sender;
                            ItemStack item = senderAsPlayer.getInventory().getItemInMainHand();
                            // An empty main hand reports its type as AIR.
                            if (item.getType() == Material.AIR) {
                                sender.sendMessage("You must be holding the item, fined person has to pay.");
                                return true;
                            }
                            // The online check runs only after the fine and the held item have
                            // both passed.
                            if (Bukkit.getPlayer(player) == null) {
                                sender.sendMessage(ChatColor.RED + "Specified player is offline.");
                                return true;
                            }
                            String message = ChatColor.GREEN + "==========FINE PAYMENT REQUEST==========\n" + ChatColor.YELLOW + sender.getName() + ChatColor.YELLOW + " has requested you to pay off your fine." + ChatColor.YELLOW + "\nAmount: " + ChatColor.AQUA + amount + ChatColor.YELLOW + "\nItem: " + ChatColor.DARK_AQUA + item.getType() + ChatColor.GREEN + "\n==========FINE PAYMENT REQUEST==========";
                            sender.sendMessage("Payment request sent to " + player);
                            Bukkit.getPlayer(player).sendMessage(message);
                            // For example, fine id fine0, player Steve, a held DIAMOND and amount
                            // 5 give "payfine Steve diamond 5 fine0".
                            sendClickableCommand(Bukkit.getPlayer(player), "&a[Click here to pay]", "payfine " + player + " " + String.valueOf(item.getType()).toLowerCase(Locale.ROOT) + " " + amount + " " + fineID);

                        } catch (NullPointerException e) {
                            sender.sendMessage("You must be holding the item, fined person has to pay.");
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "No such fine found. Please provide a valid fine id.");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "You have no fines to pay.");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be executed as a player.");
            }
        }
        return true;
    }
}
