// Stand-in for the Bukkit API, which no registry here serves: runs a task, here at once.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
        task.run();
    }
}
