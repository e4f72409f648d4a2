/*
 * Wraps one YAML file. A constructor creates or copies the file and loads it into memory. The
 * getters and list helpers read and change only that in-memory copy, and nothing reaches disk
 * until save() writes it back to the same target.
 */
package tk.welravio.nnotes.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {

    private FileConfiguration config;
    private File              target;

    public Config (String name, File targetFolder){
        // Makes an empty file when none exists, so loading and saving have a target; an existing
        // file is kept as it is.
        target = new File(targetFolder.getPath(), name);
        try {
            target.createNewFile();
        } catch (IOException exception){
            exception.printStackTrace();
        }
        this.config = YamlConfiguration.loadConfiguration(target);
    }

    public Config (JavaPlugin plugin, String name, File targetFolder){
        target = new File(targetFolder.getPath(), name);
        // The bundled resource of the same name is copied only when the file is missing, so later
        // edits on disk survive restarts.
        if (!target.exists()){
            try (InputStream source = plugin.getResource(name)) {
                Files.copy(source, Paths.get(target.getPath()));
            } catch (IOException exception){
                exception.printStackTrace();
            }
        }
        this.config = YamlConfiguration.loadConfiguration(target);
    }

    public String getString (String path){
        Object result = this.config.get(path);
        if (result != null) {
            // Any stored value is returned as text, so a number or a list comes back in its string
            // form; a missing path gives null.
            return result.toString();
        }
        return null;
    }

    public ArrayList getList (String path){
        if (this.exists(path)) {
            return (ArrayList) this.config.getList(path);
        }
        // A missing path yields a new empty list, so addToList can start a list that does not
        // exist yet.
        return new ArrayList();
    }

    public void set (String path, Object content){
        this.config.set(path, content);
    }

    public void addToList (String path, Object content){
        ArrayList temp = this.getList(path);
        temp.add(content);
        this.config.set(path, temp);
    }

    public void removeFromList (String path, Object content){
        ArrayList temp = this.getList(path);
        temp.remove(content);
        this.config.set(path, temp);
    }

    public void clearList (String path){
        this.config.set(path, new ArrayList());
    }

    public boolean exists (String path){
        return (this.getString(path) != null);
    }

    public LinkedHashSet<String> listPaths (String root , boolean subpaths){
        if (this.config.getConfigurationSection(root) == null){
            return new LinkedHashSet<>();
        }
        // With subpaths true, nested keys are included as well as the direct children of root.
        return (LinkedHashSet<String>) this.config.getConfigurationSection(root).getKeys(subpaths);
    }

    public void save (){
        try {
            this.config.save(target);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
