// Stand-in for the Bukkit API, which no registry here serves: the biome of the stand-in's worlds.
package org.bukkit.block;

public enum Biome {
    PLAINS
}
