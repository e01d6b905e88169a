// Bukkit API stand-in (no registry serves it): only the members this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing or empty */
    public static YamlConfiguration loadConfiguration(File file) {
        // Bad YAML throws here; Bukkit logs it instead.
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> root = new Yaml().load(reader);
                if (root != null)
                    config.root = root;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
