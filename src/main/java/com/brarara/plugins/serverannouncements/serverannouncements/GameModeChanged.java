/*
 * Broadcasts a notice to the whole server each time a player's gamemode changes, naming the
 * player, the new mode and whether they are an operator. Only changes by operators are also
 * written to the plugin log. ServerAnnouncements registers the instance built with the
 * one-argument constructor.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GameModeChanged implements Listener {
    ServerAnnouncements main;


    public GameModeChanged(ServerAnnouncements main) {
        this.main = main;
    }

    public GameModeChanged(){
        Bukkit.getServer().getPluginManager().registerEvents(this, main);
    }

    @EventHandler
    void OnGMChanged(PlayerGameModeChangeEvent e){
        // The enum name becomes a capitalised word: CREATIVE gives "C" + "reative" = "Creative".
        // Locale.ROOT keeps the lowercasing independent of the server's locale.
        String gmString = String.valueOf(e.getNewGameMode()).charAt(0) + String.valueOf(e.getNewGameMode()).substring(1).toLowerCase(Locale.ROOT);
        if(e.getPlayer().isOp()) {
            String isOpMessage = ChatColor.GREEN + "This player is has been identified as an operator.";
            Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "=================================================\n" + ChatColor.AQUA + e.getPlayer().getName() + ChatColor.YELLOW + " has changed their gamemode to " + ChatColor.AQUA + gmString + ChatColor.YELLOW + "!" + "\n" + isOpMessage + ChatColor.GREEN + "\nWas this a permitted action?\n=================================================");
            main.getLogger().info("Gamemode of " + e.getPlayer().getDisplayName() + " has changed.");
        } else if(!e.getPlayer().isOp()){
            String isOpMessage = ChatColor.RED + "This player has not been identified as an operator.";
            Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "=================================================\n" + ChatColor.AQUA + e.getPlayer().getName() + ChatColor.YELLOW + " has changed their gamemode to " + ChatColor.AQUA + gmString + ChatColor.YELLOW + "!" + "\n" + isOpMessage + ChatColor.GREEN + "\nWas this a permitted action?\n=================================================");
        }
    }
}
