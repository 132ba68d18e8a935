// Stand-in (stubs/): a plain stand-in of the Minecraft server, not the game. Its main loads the plug-in
// that plugin.yml names and reads console lines from standard input, as README tells.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Logger LOG = Logger.getLogger("Server");
    private static final List<String> GAME_COMMANDS = List.of("op", "give", "gamemode", "clear");
    private static final Pattern TYPED = Pattern.compile("(\\S+): /(.*)");

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads and enables the plug-in, takes console lines until stop or their end, then disables it. */
    public static void run(BufferedReader in) throws IOException, ReflectiveOperationException {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + ChatColor.stripColor(record.getMessage()));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Server server = new Server();
        Bukkit.setServer(server);
        String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
        server.plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        server.plugin.onEnable();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.read(line.trim());
        }
        server.plugin.onDisable();
    }

    private void read(String line) {
        Matcher typed = TYPED.matcher(line);
        if (line.startsWith("join ")) {
            String name = line.substring(5).trim();
            players.put(name.toLowerCase(Locale.ROOT), new Player(name));
            System.out.println(name + " joined the game");
        } else if (typed.matches()) {
            Player player = getPlayer(typed.group(1));
            if (player == null) {
                System.out.println(typed.group(1) + " is not online");
            } else {
                dispatchCommand(player, typed.group(2));
            }
        } else if (!line.isEmpty()) {
            dispatchCommand(console, line);
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** The online player of that name, ignoring case; null when he is offline. */
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, matches here. Bukkit's getPlayer also accepts the
        // start of an online player's name.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * This returns nothing and reaches only players. Bukkit's broadcastMessage also sends to the
     * console and returns how many received it.
     */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    /** Runs a plug-in command's executor, or one of the game's own commands that the plug-in needs. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Command command = plugin.getCommand(label);
        try {
            if (command != null) {
                // A false result is passed back without any usage text. Bukkit sends the usage set
                // in plugin.yml, if there is one, and dispatchCommand still returns true.
                return command.getExecutor().onCommand(sender, command, label, args);
            }
            if (!GAME_COMMANDS.contains(label)) {
                sender.sendMessage(ChatColor.RED + "Unknown command: " + label);
                return false;
            }
            if (sender instanceof Player && !((Player) sender).isOp()) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }
            runGameCommand(sender, label, args);
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            LOG.log(Level.SEVERE, "Exception while running '" + line + "'", e);
        }
        return true;
    }

    private void runGameCommand(CommandSender sender, String label, String[] args) {
        Player target = getPlayer(label.equals("gamemode") ? args[1] : args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "No player was found");
            return;
        }
        switch (label) {
            case "op" -> {
                target.setOp(true);
                sender.sendMessage("Made " + target.getName() + " a server operator");
            }
            case "gamemode" -> {
                target.setGameMode(GameMode.valueOf(args[0].toUpperCase(Locale.ROOT)));
                sender.sendMessage("Set " + target.getName() + "'s game mode to " + args[0]);
            }
            case "give" -> {
                target.getInventory().addItem(new ItemStack(Material.valueOf(args[1].toUpperCase(Locale.ROOT)), Integer.parseInt(args[2])));
                sender.sendMessage("Gave " + args[2] + " " + args[1] + " to " + target.getName());
            }
            default -> {
                int removed = target.getInventory().remove(Material.valueOf(args[1].toUpperCase(Locale.ROOT)), Integer.parseInt(args[2]));
                sender.sendMessage("Removed " + removed + " " + args[1] + " from " + target.getName());
            }
        }
    }
}
