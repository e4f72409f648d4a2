// Stand-in for the Bukkit API, which no registry here serves: a command; the executor gets it.
package org.bukkit.command;

public class Command {
}
