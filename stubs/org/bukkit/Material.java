// Stand-in for the Bukkit API, which no registry here serves: the item types the plug-in uses.
package org.bukkit;

public enum Material {
    AIR,
    PAPER
}
