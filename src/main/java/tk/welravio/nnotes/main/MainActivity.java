/*
 * Plugin entry point that fills the static state shared by listeners and commands. That state
 * covers the folders, three YAML configs, the update checker and per-player maps for notes that
 * await chat input or an open spy view.
 */
package tk.welravio.nnotes.main;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import tk.welravio.nnotes.commands.AdminNotesCommand;
import tk.welravio.nnotes.commands.NotesCommand;
import tk.welravio.nnotes.methods.Utils;

public class MainActivity extends JavaPlugin {

    public static PluginManager         manager;
    public static Updater               updater;
    public static final ConsoleCommandSender csender = Bukkit.getServer().getConsoleSender();
    public static File                  pluginFolder,
                                        notesFolder;
    public static Config                config,
                                        uuids,
                                        messages;
    /**
     * creating and editing map a player to the note name that their next chat line fills;
     * inventory maps a viewer to the player whose notes they are viewing.
     */
    public static HashMap<Player, String>   creating = new HashMap<>(),
                                            editing = new HashMap<>(),
                                            inventory = new HashMap<>();

    @Override
    public void onEnable (){
        manager = Bukkit.getServer().getPluginManager();
        manager.registerEvents(new EventRegister(), this);
        pluginFolder = this.getDataFolder();
        notesFolder = new File(pluginFolder + File.separator + "notes");
        pluginFolder.mkdir();
        // The data folder and notes subfolder exist before the config files are copied or created
        // in them.
        notesFolder.mkdirs();
        config = new Config(this, "config.yml", pluginFolder);
        messages = new Config(this, "messages.yml", pluginFolder);
        // uuids.yml has no bundled default, so it starts as an empty file.
        uuids = new Config("uuids.yml", pluginFolder);
        updater = new Updater(this, 13444);
        // A delay of 0 on an async task runs the update check as soon as possible, off the main
        // server thread.
        Bukkit.getServer().getScheduler().runTaskLaterAsynchronously(this, new Runnable() {
            @Override
            public void run() {
                updater.checkUpdate();
            }
        }, 0L);
        this.getCommand("notes").setExecutor(new NotesCommand());
        this.getCommand("notespy").setExecutor(new AdminNotesCommand());
        csender.sendMessage(Utils.transform(config, "generic.enable", true));
    }

    @Override
    public void onDisable (){
        csender.sendMessage(Utils.transform(config, "generic.disable", true));
    }

}
