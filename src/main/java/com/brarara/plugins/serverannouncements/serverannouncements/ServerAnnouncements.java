/*
 * Plugin entry point. On enable it loads fines.yml into the shared getConfig() instance and then
 * registers the executors for seven commands and the gamemode listener. Every command class is
 * given this plugin and reads or writes fines through that same FileConfiguration, saving it back
 * to fines.yml.
 */
package com.brarara.plugins.serverannouncements.serverannouncements;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.plugin.java.JavaPlugin;

public final class ServerAnnouncements extends JavaPlugin {
    public void register(){
        getLogger().info("Registering commands for ServerAnnouncements v" + this.getDescription().getVersion() + "...");
        // getCommand returns null for a name not declared in plugin.yml, so every name used here
        // must be declared there.
        this.getCommand("announce").setExecutor(new Announce(this));
        this.getCommand("howto").setExecutor(new HowTo());
        this.getCommand("fine").setExecutor(new AnnounceFine(this));
        this.getCommand("setfine").setExecutor(new SetFine(this));
        this.getCommand("getfine").setExecutor(new GetFine(this));
        this.getCommand("sendpr").setExecutor(new SendPayRequest(this));
        this.getCommand("payfine").setExecutor(new PayFine(this));
        Bukkit.getServer().getPluginManager().registerEvents(new GameModeChanged(this), this);
        getLogger().info("Successfully registered commands for ServerAnnouncements v" + this.getDescription().getVersion() + ".");
    }
    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info("Enabling ServerAnnouncements v" + this.getDescription().getVersion());
        try {
            // Loading comes before register, so commands see previously saved fines from the
            // start. A missing file raises FileNotFoundException, which the first catch handles
            // without output.
            getConfig().load("fines.yml");
        } catch (FileNotFoundException e) {
            // No fines were saved yet
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        register();
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().info("Disabled ServerAnnouncements v" + this.getDescription().getVersion());
    }
}
