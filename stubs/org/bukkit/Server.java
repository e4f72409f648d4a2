// Stand-in for the Bukkit API, which no registry here serves: the server that the plug-in talks to.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
        worlds.put("world", new World("world"));
        Bukkit.setServer(this);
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

    public Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }

    /** Prints what one player, or the console, is shown, without colour codes. */
    public void show(String who, String message) {
        out.println("[" + who + "] " + ChatColor.stripColor(message));
    }
}
