// Stand-in (stubs/): the base of a plug-in, described by the plugin.yml on its classpath.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, Command> commands = new HashMap<>();
    private final FileConfiguration config = new FileConfiguration();

    protected JavaPlugin() {
        for (String name : description.getCommands()) {
            commands.put(name, new Command());
        }
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** The command that plugin.yml names, null when it names none. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Never reads config.yml in this stub, unlike Bukkit, which loads it from the plugin's data
     * folder on first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
