// Stand-in for the Bukkit API, which no registry here serves: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private PluginDescriptionFile description;

    /** What the server gives a plug-in before enabling it: its folder and its commands. */
    public void init(File dataFolder, PluginDescriptionFile description) {
        this.dataFolder = dataFolder;
        this.description = description;
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** Null for a command that plugin.yml does not declare. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** A file bundled with the plug-in, from the classpath. */
    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
