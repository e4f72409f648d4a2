package tk.welravio.nnotes.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Compares the plugin's version with the newest one published. updater.url in config.yml gives
 * the address, where %id% stands for the resource id; its first line is that newest version.
 */
public class Updater {

    public enum Result { NO_UPDATE, UPDATE_FOUND }

    public Result               result = Result.NO_UPDATE;
    public String               version;
    private JavaPlugin          plugin;
    private int                 resourceId;

    public Updater (JavaPlugin plugin, int resourceId){
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * An address that cannot be reached leaves the result at NO_UPDATE.
     */
    public void checkUpdate (){
        String url = MainActivity.config.getString("updater.url").replaceAll("%id%", String.valueOf(resourceId));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            String line = reader.readLine();
            if (line != null && !line.trim().equals(plugin.getDescription().getVersion())) {
                this.version = line.trim();
                this.result = Result.UPDATE_FOUND;
            }
        } catch (IOException exception){
            System.err.println("Update check failed: " + exception);
        }
    }
}
