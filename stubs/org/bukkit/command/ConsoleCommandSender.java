// Stand-in for the Bukkit API, which no registry here serves: the server console.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().show("console", message);
    }
}
