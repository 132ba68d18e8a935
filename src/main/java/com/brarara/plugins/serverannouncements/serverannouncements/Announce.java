/*
 * Handles the announce command: a sender with the "serverannouncements.announce" permission gives
 * a target (args[0]), a type (args[1]) and message words. A target of "global" goes through
 * announce, which frames the text for the type and sends it to every online player. Any other
 * target goes through announcePlayer, which sends the text to that one player and writes a report
 * to the plugin log. The plugin object passed in is used only for its logger.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Announce implements CommandExecutor {
    ServerAnnouncements main;
    public Announce(ServerAnnouncements main){
        this.main = main;
    }

    /**
     * The log line is written before the type is checked. For "ann" or "warn" each online player
     * gets the same framed text; any other type matches no case, so nothing is sent, although the
     * log line still appears.
     */
    public void announce(String message, String msgType){
        main.getLogger().info("Announcing announcement of type '" + msgType + "' to a total of " + Bukkit.getOnlinePlayers().size() + " targets.");
        switch (msgType) {
            case "ann":
                for(Player player : Bukkit.getOnlinePlayers()) {
                    String announcement = ChatColor.GREEN + "[==========GLOBAL ANNOUNCEMENT==========]" + "\n" + ChatColor.DARK_GREEN + message + ChatColor.GREEN + "\n[==========END OF ANNOUNCEMENT==========]";
                    player.sendMessage(announcement);
                }
                break;
            case "warn":
                for (Player player : Bukkit.getOnlinePlayers()) {
                    String announcement = ChatColor.DARK_RED + "[==========SERVER WARNING==========]\nThis is an official server warning. Please read carefully.\n" + ChatColor.RED + message + ChatColor.DARK_RED + "\n[==========END OF WARNING==========]";
                    player.sendMessage(announcement);
                }
                break;
        }
    }

    /**
     * Bukkit.getPlayer gives null for an unknown or offline name, and instanceof is false for
     * null, so such a target is skipped with no reply. Only the types "msg" and "warn" send
     * anything, and each writes its own log report after the send.
     */
    public void announcePlayer(String message, String messageType, String target, String sender) {
        if (Bukkit.getPlayer(target) instanceof Player) {
            Player tarPlayer = Bukkit.getPlayer(target);
            switch (messageType) {
                case "msg":
                    tarPlayer.sendMessage(ChatColor.YELLOW + "Incoming message from " + ChatColor.GREEN + sender + ChatColor.DARK_GREEN + "\n" + "===================================" + "\n" + ChatColor.GREEN + message + ChatColor.DARK_GREEN + "\n===================================");
                    main.getLogger().info("[==========MESSAGE SENT==========]\nRECIPIENT: " + target + "\nSENDER: " + sender + "\nTYPE: " + messageType + "\n[==========END OF REPORT==========]");
                    break;
                case "warn":
                    tarPlayer.sendMessage(ChatColor.YELLOW + "Warning issued by " + ChatColor.GREEN + sender + ChatColor.DARK_RED + "\n" + "===================================" + "\n" + ChatColor.RED + message + ChatColor.DARK_RED + "\n" + "===================================");
                    main.getLogger().info("[==========WARNING ISSUED==========]\nISSUED TO: " + target + "\nISSUER: " + sender + "\nTYPE: " + messageType + "\n[==========END OF REPORT==========]");
                    break;
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A sender without the permission gets no reply at all, and the method still returns true.
        if (sender.hasPermission("serverannouncements.announce")) {
            // Only a target and a type are required, so "/announce global ann" passes here with an
            // empty message.
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
                return true;
            }
            // Words from index 2 onward are joined with a trailing space each: args
            // {"Steve","msg","hi","there"} gives "hi there ".
            String message = "";
            int i = 2;
            // The != test cannot run past the end, because args.length is at least 2 here; with
            // exactly 2 args the loop body is skipped.
            while (i != args.length) {
                message += args[i] + " ";
                i++;
            }
            // Both "global" branches make the same announce call, so players and the console can
            // both make global announcements. A non-global target always takes the player path.
            if (sender instanceof Player || !args[0].equalsIgnoreCase("global")) {
                if(args[0].equalsIgnoreCase("global")){
                    announce(message, args[1]);
                } else {
                    // A message to one player needs at least one message word. A global
                    // announcement may be empty.
                    if (args.length > 2) {
                        announcePlayer(message, args[1], args[0], sender.getName());
                    } else {
                        sender.sendMessage(ChatColor.RED + "Insufficient arguments provided.");
                    }
                }
            } else{
                announce(message, args[1]);
            }
        }
        // Returning true means Bukkit never shows the command's usage text.
        return true;
    }
}
