// Stand-in for the Bukkit API, which no registry here serves: the block at a location.
package org.bukkit.block;

public class Block {

    private final Biome biome;

    public Block(Biome biome) {
        this.biome = biome;
    }

    public Biome getBiome() {
        return biome;
    }
}
