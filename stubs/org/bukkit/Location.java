// Stand-in for the Bukkit API, which no registry here serves: a position in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return new Block(world.getBiome());
    }

    /**
     * Gives the world name and x, y, z separated by spaces. Bukkit's Location prints a labelled
     * form that also includes pitch and yaw.
     */
    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
