// Stand-in for the Bukkit API, which no registry here serves: the server that the plug-in talks to,
// and the stand-in server that starts it. It reads plugin.yml, enables the plug-in, takes input
// lines one at a time and prints what each shows (see README.md), and disables the plug-in at
// "stop" or at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    /** Enables the plug-in that plugin.yml names, with its data folder plugins/<name> in folder. */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        worlds.put("world", new World("world"));
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(new File(new File(folder, "plugins"), description.getName()), description);
        plugin.onEnable();
    }

    /** Started in the server folder, with the input lines on standard input. */
    public static void main(String[] args) throws Exception {
        new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(line.trim());
            } catch (RuntimeException exception) {
                exception.printStackTrace();
                show("server", "error: " + exception);
            }
        }
        plugin.onDisable();
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            List<String> permissions = Arrays.asList(words).subList(op ? 3 : 2, words.length);
            Player player = new Player(words[1], op, permissions, new Location(worlds.get("world"), 0, 64, 0));
            players.put(words[1], player);
            player.getInventory().setItemInMainHand(new ItemStack(Material.PAPER));
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("click")) {
            Player player = player(words[1]);
            if (player.getOpenInventory() != null) {
                pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
            }
        } else if (words[0].equals("move")) {
            World world = worlds.computeIfAbsent(words.length > 5 ? words[5] : "world", World::new);
            player(words[1]).move(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else if (line.contains(": ")) {
            String who = line.substring(0, line.indexOf(": "));
            String text = line.substring(line.indexOf(": ") + 2).trim();
            CommandSender sender = who.equals("console") ? console : player(who);
            if (text.startsWith("/")) {
                command(sender, text);
            } else {
                chat((Player) sender, text);
            }
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " has not joined");
        }
        return players.get(name);
    }

    /** As a server does: the preprocess event first, then the command's executor. */
    private void command(CommandSender sender, String text) {
        // The preprocess event's cancellation and any changed message are not checked here. In
        // Bukkit, a cancelled preprocess event stops the command from running.
        if (sender instanceof Player) {
            pluginManager.callEvent(new PlayerCommandPreprocessEvent((Player) sender, text));
        }
        String[] words = text.substring(1).split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The executor's boolean result is dropped. Bukkit sends the command's usage message
            // when an executor returns false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        // Every joined player gets the line in a fixed form. Bukkit sends it only to the event's
        // recipients, using the event's format and message.
        if (!event.isCancelled()) {
            for (Player each : players.values()) {
                each.sendMessage("<" + player.getName() + "> " + text);
            }
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * The owner is dropped here, whereas Bukkit's inventory keeps it as its holder.
     */
    public Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }

    /** Prints what one player, or the console, is shown, without colour codes. */
    public void show(String who, String message) {
        out.println("[" + who + "] " + ChatColor.stripColor(message));
    }
}
