// Stand-in for the Bukkit API, which no registry here serves: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An unreadable file gives an empty configuration, as on a server, which logs it. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                config.map.putAll(withTextKeys((Map<?, ?>) root));
            }
        } catch (IOException exception) {
            System.err.println("Cannot load " + file + ": " + exception);
        }
        return config;
    }

    /** A key such as 12 is read as a number; paths are text, so every key becomes text. */
    private static Map<String, Object> withTextKeys(Map<?, ?> source) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? withTextKeys((Map<?, ?>) value) : value);
        }
        return result;
    }
}
