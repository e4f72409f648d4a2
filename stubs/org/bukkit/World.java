// Stand-in for the Bukkit API, which no registry here serves: a world with a name and one biome.
package org.bukkit;

import org.bukkit.block.Biome;

public class World {

    private final String name;
    private final Biome biome = Biome.PLAINS;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Biome getBiome() {
        return biome;
    }
}
