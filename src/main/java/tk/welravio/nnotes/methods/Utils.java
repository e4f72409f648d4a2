package tk.welravio.nnotes.methods;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import tk.welravio.nnotes.main.Config;
import tk.welravio.nnotes.main.MainActivity;
import tk.welravio.nnotes.main.Updater;

/**
 * Static helpers shared by Notes. They read messages and config from MainActivity.
 */
public class Utils
{
	//Method to get a player's UUID by the name
	public static String getUuidFromName(String name)
	{
		//for every player found
		for(String uuid : MainActivity.uuids.listPaths("uuids", false))
		{
			//if this is the name of the queried player
			if(MainActivity.uuids.getString("uuids." + uuid).equals(name)) return uuid;
		}

		// An unknown name gives "", which callers take to mean that the player never joined.
		return "";
	}

	//Method that standardises the usage of &, colors and adding prefixes to a string
	public static String transform(Config messages, String message, boolean prefix)
	{
		// When prefix is true, %p% is replaced with generic.prefix before color translation, so
		// the prefix may carry & codes.
		//If we need to add the prefix
		if(prefix) return ChatColor.translateAlternateColorCodes('&', messages.getString(message).replaceAll("%p%", MainActivity.config.getString("generic.prefix")));
		//else return the message as usual
		else return ChatColor.translateAlternateColorCodes('&', messages.getString(message));
	}

	//Tell the player the result of the update check
	public static void notifyUpdate(Player p)
	{
		//If the player has the permission and updater is enabled in config
		if(p.hasPermission("nnotes.updater") && Boolean.parseBoolean(MainActivity.config.getString("updater.enabled")))
		{
			//If the updater found version differ from that of current version
			if(MainActivity.updater.result == Updater.Result.UPDATE_FOUND)
			{
				//Notify the user that a new plugin version was found
				p.sendMessage(transform(MainActivity.config, "updater.available", true).replaceAll("%v%", MainActivity.updater.version));
			}
			else
			{
				//Notify the user the plugin is already up to date
				p.sendMessage(transform(MainActivity.config, "updater.updated", true));
			}
		}
	}

	//Methods to get the notes file of a player
	public static Config getNotes(Player p)
	{
		// Each player has one notes file named after their UUID, for example "<uuid>.yml", inside
		// notesFolder.
		return new Config(p.getUniqueId().toString() + ".yml", MainActivity.notesFolder);
	}
	public static Config getNotes(String p)
	{
		return new Config(Utils.getUuidFromName(p) + ".yml", MainActivity.notesFolder);
	}

	//Handle word replacements
	public static String contentKeywords(Player p, String c)
	{
		//Let's prepare replacements strings
		String coords = MainActivity.messages.getString("keywords.coords");
		String world = MainActivity.messages.getString("keywords.world");
		String biome = MainActivity.messages.getString("keywords.biome");
		// Each block below tests the original text c. A keyword produced only by an earlier
		// replacement does not trigger its own replacement.
		String name = MainActivity.messages.getString("keywords.name");

		//Let's store the final content
		String content = c;

		//If the noteMaker has the permission, the keyword has been found, replace the %x%, %y% & %z% values to those of the player (x, y and z)
		if(p.hasPermission("nnotes.keywords.coords") && c.contains("[coords]"))
		{
			//get coords from player and replace with same format as in config
			coords = coords.replace("%x%", String.valueOf(p.getLocation().getBlockX()));
			// Block coordinates are floored, for example 12.7 becomes 12 and -0.3 becomes -1.
			coords = coords.replace("%y%", String.valueOf(p.getLocation().getBlockY()));
			coords = coords.replace("%z%", String.valueOf(p.getLocation().getBlockZ()));
			// Every occurrence of the keyword is replaced, not just the first.
			content = content.replace("[coords]", coords);
		}

		//If noteMaker has permission, replace keyword by world name
		if(p.hasPermission("nnotes.keywords.world") && c.contains("[world]"))
		{
			world = world.replace("%w%", p.getLocation().getWorld().getName());
			content = content.replace("[world]", world);
		}

		//If noteMaker has permission, replace keyword by biome name
		if(p.hasPermission("nnotes.keywords.biome") && c.contains("[biome]"))
		{
			// The biome is written as its enum name, for example PLAINS.
			biome = biome.replace("%b%", p.getLocation().getBlock().getBiome().name());
			content = content.replace("[biome]", biome);
		}

		//If noteMaker has permission, replace keyword by noteMaker's name
		if(p.hasPermission("nnotes.keywords.name") && c.contains("[name]"))
		{
			name = name.replace("%n%", p.getName());
			content = content.replace("[name]", name);
		}

		// A keyword the player lacks permission for is left in the content as literal text.
		return content;
	}

	//Put the location in config
	public static void putLocation(Player p, Config notes, String name)
	{
		//Get location to put in the config
		Location loc = p.getLocation();

		//Put location parameters to the config
		notes.set("notes." + name + ".location.x", loc.getX());
		notes.set("notes." + name + ".location.y", loc.getY());
		notes.set("notes." + name + ".location.z", loc.getZ());
		// Exact double coordinates and the world name are stored, and teleport reads them back.
		notes.set("notes." + name + ".location.world", loc.getWorld().getName());
	}

	/**
	 * Only int-range integers count. "1.5", "2147483648" and null all return false.
	 */
	public static boolean isNumeric(String nb)
	{
		try
		{
			Integer.parseInt(nb);
			return true;
		} catch (NumberFormatException | NullPointerException e) { return false; }
	}
}
