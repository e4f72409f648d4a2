package tk.welravio.nnotes.methods;

import static org.bukkit.ChatColor.stripColor;
import static tk.welravio.nnotes.methods.Utils.contentKeywords;
import static tk.welravio.nnotes.methods.Utils.putLocation;
import static tk.welravio.nnotes.methods.Utils.transform;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tk.welravio.nnotes.main.Config;
import tk.welravio.nnotes.main.MainActivity;

public class Notes
{
	//CRUD
	public static void createNote(Player p, Config notes, String name, String content)
	{
		// Keywords are expanded before the existence check, so the stored text is what the creator
		// sees at the moment of creation.
		content = contentKeywords(p, content);
		// An existing note is never overwritten here; changing one goes through editNote.
		if(!notes.exists("notes." + name))
		{
			notes.set("notes." + name + ".content", content);
			// The note records where the creator stood when it was made.
			putLocation(p, notes, name);

			//Tell the creator that his note was created
			p.sendMessage(transform(MainActivity.messages, "notes.create.created", true).replace("%n%", name));
		}
		else p.sendMessage(transform(MainActivity.messages, "alreadyexists", true).replace("%n%", name));
	}
	/**
	 * Replaces the content of an existing note and never creates one.
	 */
	public static void editNote(Player p, Config notes, String name, String content)
	{
		content = contentKeywords(p, content);
		//if said note name exists in the list
		if(notes.exists("notes." + name))
		{
			//set the content of the said note name
			notes.set("notes." + name + ".content", content);
			// Editing also moves the stored location to where the player stands now.
			putLocation(p, notes, name);

			//Tell the user his note was edited
			p.sendMessage(transform(MainActivity.messages, "notes.edit.edited", true).replace("%n%", name));
		}
		//If the said note does not exists
		else p.sendMessage(transform(MainActivity.messages, "noexists", true).replace("%n%", name));
	}
	/**
	 * Succeeds only when the source exists and the target name is free. Otherwise exactly one
	 * message is sent, and the "both wrong" case is checked before the single-cause cases.
	 */
	public static void renameNote(Player p, Config notes, String name, String newName)
	{
		//If note needs to be renamed
		if(notes.exists("notes." + name) && !notes.exists("notes." + newName))
		{
			//rename
			notes.set("notes." + newName + ".content", notes.getString("notes." + name + ".content"));
			// The renamed note takes the player's current location, not the old note's location.
			putLocation(p, notes, newName);
			// The old entry is deleted only after its content has been copied. Reversing these
			// steps would read the content from a removed path.
			notes.set("notes." + name, null);

			//Tell the user this note was renamed
			p.sendMessage(transform(MainActivity.messages, "notes.rename.renamed", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
		}
		//Note to rename doesn't exist and the new name is already taken
		else if(!notes.exists("notes." + name) && notes.exists("notes." + newName)) p.sendMessage(transform(MainActivity.messages, "notes.rename.existance", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
		//Note to rename doesn't exist
		else if(!notes.exists("notes." + name)) p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
		//New note already exists
		else if(notes.exists("notes." + newName)) p.sendMessage(transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
	}
	/**
	 * Same preconditions and message order as renameNote, but the source note is kept.
	 */
	public static void duplicateNote(Player p, Config notes, String name, String newName)
	{
		//If note can be duplicated
		if(notes.exists("notes." + name) && !notes.exists("notes." + newName))
		{
			// Only the content is copied. The location is the player's current position, not
			// the source note's.
			notes.set("notes." + newName + ".content", notes.getString("notes." + name + ".content"));
			putLocation(p, notes, newName);

			//Send message saying that note has been duplicated
			p.sendMessage(transform(MainActivity.messages, "notes.duplicate.duplicated", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
		}
		//Note to duplicate doesn't exist and the new name is already taken
		else if(!notes.exists("notes." + name) && notes.exists("notes." + newName)) p.sendMessage(transform(MainActivity.messages, "notes.duplicate.existance", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
		//Note to duplicate doesn't exist
		else if(!notes.exists("notes." + name)) p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
		//New note already exists
		else if(notes.exists("notes." + newName)) p.sendMessage(transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
	}
	/**
	 * Setting the path to null removes the whole note, content and location together.
	 */
	public static void deleteNote(Player p, Config notes, String name)
	{
		//If the note to delete exists
		if(notes.exists("notes." + name))
		{
			//delete
			notes.set("notes." + name, null);

			//tell the user his note was deleted
			p.sendMessage(transform(MainActivity.messages, "notes.delete.deleted", true).replaceAll("%n%", name));
		}
		//otherwise alert the user it doesn't exist
		else p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));

	}
	/**
	 * Every note in this player's file is removed at once. When there are none, only the "nonotes"
	 * message is sent.
	 */
	public static void deleteAllNotes(Player p, Config notes)
	{
		//If there is a note to delete
		if(!notes.listPaths("notes", false).isEmpty())
		{
			//notes cleared
			notes.clearList("notes");

			//tell the user all notes were deleted
			p.sendMessage(transform(MainActivity.messages, "notes.deleteall.deleted", true));
		}
		//otherwise, notify the user that there is no note to delete
		else p.sendMessage(transform(MainActivity.messages, "nonotes", true));
	}

	//Read
	public static void listNotes(Player p, Config notes)
	{
		//If the user got at least 1 note
		if(!notes.listPaths("notes", false).isEmpty())
		{
			//List all the notes
			p.sendMessage(transform(MainActivity.messages, "notes.list.header", true));
			// Looking up by index assumes listPaths returns the notes in the same order on every
			// call.
			for(int i = 0; i < notes.listPaths("notes", false).size(); i++) { p.sendMessage(transform(MainActivity.messages, "notes.list.list", true).replaceAll("%n%", notes.listPaths("notes", false).toArray()[i].toString())); }
		}
		//otherwise notify the user that he got no note
		else p.sendMessage(transform(MainActivity.messages, "nonotes", true));
	}
	/**
	 * The content is inserted as is. Keywords were already expanded when the note was written.
	 */
	public static void readNote(Player p, Config notes, String name)
	{
		//If that note name exists in the list
		if(notes.exists("notes." + name))
		{
			//Display it in the chat
			p.sendMessage(transform(MainActivity.messages, "notes.read.read", true).replaceAll("%n%", name).replace("%i%", notes.getString("notes." + name + ".content")));
		}
		//If the note the user is trying to read doesn't exist
		else p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
	}

	//Switchmap
	public static void switchMap(HashMap map, Player p, String title, boolean create)
	{
		// An empty map cannot contain p, so this branch behaves the same as the not-containing
		// branch below.
		if(map.isEmpty())
		{
			//If they are in creation mode
			if(create)
			{
				//edit map and creating variable content
				map.put(p, title);

				//if they were in edit mode
				if(MainActivity.editing.containsKey(p))
				{
					//say they aren't anymore and override
					p.sendMessage(transform(MainActivity.messages, "notes.edit.stop", true).replace("%n%", MainActivity.editing.get(p)));
					// Entering creation mode removes the player from editing, so a player is in at
					// most one mode.
					MainActivity.editing.remove(p);
				}

				//create
				p.sendMessage(transform(MainActivity.messages, "notes.create.creating", true).replace("%n%", title));
				// Whatever map was passed becomes MainActivity.creating. The stop message below
				// reads MainActivity.creating, so the two are expected to be the same map.
				MainActivity.creating = map;
			}
			//If they are in edit mode
			else
			{
				//edit map and editing variable content
				map.put(p, title);

				//if they were in creation mode
				if(MainActivity.creating.containsKey(p))
				{
					//say they aren't anymore and override
					p.sendMessage(transform(MainActivity.messages, "notes.create.stop", true).replace("%n%", MainActivity.creating.get(p)));
					// Entering edit mode removes the player from creation, keeping the two modes
					// exclusive.
					MainActivity.creating.remove(p);
				}

				//edit
				p.sendMessage(transform(MainActivity.messages, "notes.edit.editing", true).replace("%n%", title));
				// The passed map becomes MainActivity.editing.
				MainActivity.editing = map;
			}
		}
		//else if the editor is in the map already
		else if(map.containsKey(p))
		{
			//If the user is in creation mode
			if(create)
			{
				//store what they were creating
				String name = MainActivity.creating.get(p);

				//Say they aren't creating anymore
				p.sendMessage(transform(MainActivity.messages, "notes.create.stop", true).replace("%n%", name));

				//remove them from creation map
				map.remove(p);

				//if player was creating something else make sure we put in creation the new note
				if(!title.equals(name))
				{
					//Edit map accordingly and notify creation
					map.put(p, title);
					// Repeating the same title turns creation mode off. A different title switches
					// the player to that note instead.
					p.sendMessage(transform(MainActivity.messages, "notes.create.creating", true).replace("%n%", title));
				}

				//Store the updated creation map
				MainActivity.creating = map;
			}
			//If the user is in edit mode
			else
			{
				//store what they were editing
				String name = MainActivity.editing.get(p);

				//Say the they aren't editing anymore
				p.sendMessage(transform(MainActivity.messages, "notes.edit.stop", true).replace("%n%", name));

				//remove them from edition map
				map.remove(p);

				//if player was editing something else make sure we edit the new note
				if(!title.equals(name))
				{
					//Edit map accordingly and notify edition
					map.put(p, title);
					// Same toggle rule for editing: the same title stops editing, and a new title
					// switches to that note.
					p.sendMessage(transform(MainActivity.messages, "notes.edit.editing", true).replace("%n%", title));
				}

				//Store the updated edition map
				MainActivity.editing = map;
			}
		}
		//If the user isn't editing
		else if(!map.containsKey(p))
		{
			//If we are in creation mode
			if(create)
			{
				//edit map
				map.put(p, title);

				//If the user was already editing
				if(MainActivity.editing.containsKey(p))
				{
					//say they aren't editing anymore and remove
					p.sendMessage(transform(MainActivity.messages, "notes.edit.stop", true).replace("%n%", MainActivity.editing.get(p)));
					MainActivity.editing.remove(p);
				}

				//Make the user create a new note
				p.sendMessage(transform(MainActivity.messages, "notes.create.creating", true).replace("%n%", title));
				MainActivity.creating = map;
			}
			//If we are in edition mode
			else
			{
				//edit map
				map.put(p, title);

				//If the user was creating
				if(MainActivity.creating.containsKey(p))
				{
					//say they aren't creating anymore and remove them
					p.sendMessage(transform(MainActivity.messages, "notes.create.stop", true).replace("%n%", MainActivity.creating.get(p)));
					// Keeps the player out of the creation map while editing.
					MainActivity.creating.remove(p);
				}

				//Make the user edit a new note
				p.sendMessage(transform(MainActivity.messages, "notes.edit.editing", true).replace("%n%", title));
				MainActivity.editing = map;
			}
		}
	}

	//Item gestion
	public static void paperNote(Player p, Config notes, String name)
	{
		//If the note that is supposed to be papered exists
		if(notes.exists("notes." + name))
		{
			// The blank paper's meta is filled in below and it then replaces the held item.
			ItemStack paper = new ItemStack(Material.PAPER);
			ItemStack inhand = p.getInventory().getItemInMainHand();
			// The hand must hold exactly one paper, because setItemInMainHand replaces the
			// whole stack with the note paper.
			if(inhand.getType() == paper.getType() && inhand.getAmount() == 1)
			{
				//If the item in hand doesn't has any name or lore (mainly to prevent trolling)
				if(!inhand.getItemMeta().hasDisplayName() && !inhand.getItemMeta().hasLore())
				{
					//give the player a paper with the name & content of the note he just deleted
					ItemMeta meta = paper.getItemMeta();

					//Update lore and name with available colors and content (try to use same format as the one in ToDigital)
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.name") + name));
					// All content goes into a single lore line. digitalNote joins lore lines back
					// into content.
					meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.lore") + notes.getString("notes." + name + ".content"))));

					//post the meta to the paper item and then put it in the player hand
					paper.setItemMeta(meta);
					// The held item is replaced rather than stacked. The note is deleted only
					// after the paper has been handed over.
					p.getInventory().setItemInMainHand(paper);

					//delete note
					notes.set("notes." + name, null);

					//tell the user the note is now on paper
					p.sendMessage(transform(MainActivity.messages, "notes.topaper.papered", true).replaceAll("%n%", name));
				}
				//otherwise notify the user his item in inventory isn't empty
				else p.sendMessage(transform(MainActivity.messages, "notes.topaper.nopaper", true));
			}
			//otherwise notify the user that he holds no single paper
			else p.sendMessage(transform(MainActivity.messages, "notes.topaper.nopaper", true));
		}
		//If the note the user is trying to paper doesn't exist, notify him
		else p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
	}
	/**
	 * newName may be "" to reuse the paper's display name as the note name.
	 */
	public static void digitalNote(Player p, Config notes, String newName)
	{
		// A fresh blank paper is handed back in place of the note paper. Its type is also what the
		// held item must match.
		ItemStack paper = new ItemStack(Material.PAPER);
		ItemStack inhand = p.getInventory().getItemInMainHand();
		//If the item in hand is air
		if(inhand.getType() == Material.AIR)
		{
			//Tell him he got no note in his hand
			p.sendMessage(transform(MainActivity.messages, "notes.todigital.nonote", true));
		}
		//else if the item has custom properties, the amount is <=1 and his hand holds a paper
		else if(inhand.hasItemMeta() && inhand.getAmount() <= 1 && inhand.getType() == paper.getType())
		{
			//if he might possibly got a note in his hand (isn't possible to know whether if it is one. If it isn't, it may be annoying for people but not more, as a paper with a name and lore is a valid note)
			if(inhand.getItemMeta().hasLore())
			{
				//Take the meta and store it
				ItemMeta meta = inhand.getItemMeta();

				//Get name and lore as strings
				String name = stripColor(meta.getDisplayName());
				// Lore lines are joined with single spaces and colors are stripped, for example
				// ["buy", "wood"] becomes "buy wood".
				String lore = "";
				for(int i = 0; i < meta.getLore().size(); i++) lore += meta.getLore().toArray()[i] + " ";
				// Trimming removes the trailing space added after the last line.
				lore = stripColor(lore.trim());

				//If no new name was given, keep the name of the paper
				if(newName.equals("")) newName = name;

				//If the new name already exists, tell the user and return
				if(notes.exists("notes." + newName))
				{
					// Returning here leaves the held paper untouched, so nothing is lost when the
					// name is taken.
					p.sendMessage(transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
					return;
				}

				//put it in the config
				notes.set("notes." + newName + ".content", lore);
				// The digitized note takes the player's current location, not any location on the
				// paper.
				putLocation(p, notes, newName);

				//Take the paper from his hand and give the player the new paper
				p.getInventory().setItemInMainHand(paper);

				//Tell him the note has been created
				p.sendMessage(transform(MainActivity.messages, "notes.todigital.digitalized", true).replaceAll("%n%", newName));
			}
			//otherwise tell him it's not a note
			else p.sendMessage(transform(MainActivity.messages, "notes.todigital.nonote", true));
		}
		//otherwise tell him it's not a note
		else p.sendMessage(transform(MainActivity.messages, "notes.todigital.nonote", true));
	}

	//Others
	public static void teleport(Player p, Config notes, String name)
	{
		//If the note to tp to exists
		if(notes.exists("notes." + name))
		{
			//Start from the player's current location
			Location loc = p.getLocation();

			//put x, y and z to note location
			loc.setX(Double.parseDouble(notes.getString("notes." + name + ".location.x")));
			// Coordinates are stored as doubles by putLocation and parsed back from their string
			// form. Yaw and pitch stay those of the player.
			loc.setY(Double.parseDouble(notes.getString("notes." + name + ".location.y")));
			loc.setZ(Double.parseDouble(notes.getString("notes." + name + ".location.z")));
			// The world is resolved by the name that putLocation stored.
			loc.setWorld(Bukkit.getServer().getWorld(notes.getString("notes." + name + ".location.world")));

			//teleport
			p.teleport(loc);

			//Tell the user of teleportation
			p.sendMessage(transform(MainActivity.messages, "notes.tp.teleported", true).replaceAll("%n%", name));
		}
		else p.sendMessage(transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
	}
	/**
	 * page is the requested page number. Each page holds 54 slots, the size of the inventory
	 * created below.
	 */
	public static void gui(Player p, Config notes, int page)
	{
		//If the player has no note, let's tell it
		if(notes.listPaths("notes", false).isEmpty())
		{
			// Returns before any inventory is created when the player has no notes.
			p.sendMessage(transform(MainActivity.messages, "nonotes", true));
			return;
		}

		//Create the inventory
		Inventory inv = Bukkit.getServer().createInventory(p, 54, ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.gui.inventory.title")));

		//If there are more notes than maximum notes per page (which means we will have to have more than 1 page to show all founded notes)
		int pages = 1;
		while(pages* 54 < notes.listPaths("notes", false).size()) pages++;

		//If the page the player wants doesn't exist, let's tell him
		if(page > pages)
		{
			// The message shows the page that was requested, not the number of pages.
			p.sendMessage(transform(MainActivity.messages, "notes.gui.nopage", true).replaceAll("%nb%", String.valueOf(page)));
			return;
		}
		for(int i = ((Math.max(page, 1)-1)* 54); i < notes.listPaths("notes", false).size(); i++)
		{
			//Generate a paper element for each note
			ItemStack paper = new ItemStack(Material.PAPER, 1);

			//and its meta
			ItemMeta meta = paper.getItemMeta();

			//Set name and lore meta
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.name") + notes.listPaths("notes", false).toArray()[i].toString()));
			// The name and the content are both looked up through the same index i into listPaths.
			meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.lore") + notes.getString("notes." + notes.listPaths("notes", false).toArray()[i].toString() + ".content"))));

			//Set the meta to the paper
			paper.setItemMeta(meta);

			//Add the paper to the inventory
			inv.addItem(paper);
		}
		p.openInventory(inv); //open
	}
	/**
	 * Each command line is sent only if the player holds its matching nnotes permission, in a
	 * fixed order.
	 */
	public static void noteCommands(Player p)
	{
		//Gives all the commands the user can access to

		//Separate the header from the actual page
		p.sendMessage(transform(MainActivity.messages, "commands.header", true));

		//Check for permissions and give the command only if we can use it
		if(p.hasPermission("nnotes.create")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes create <name> <content>");
		if(p.hasPermission("nnotes.edit")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes edit <name> <new content>");
		if(p.hasPermission("nnotes.read")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes read <name>");
		if(p.hasPermission("nnotes.list")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes list");
		if(p.hasPermission("nnotes.rename")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes rename <name> <new name>");
		if(p.hasPermission("nnotes.duplicate")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes duplicate <name> <new name>");
		if(p.hasPermission("nnotes.delete")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes delete <name>");
		if(p.hasPermission("nnotes.deleteall")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes deleteall");
		if(p.hasPermission("nnotes.topaper")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes topaper <name>");
		if(p.hasPermission("nnotes.todigital")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes todigital <optional new name>");
		if(p.hasPermission("nnotes.tp")) p.sendMessage(transform(MainActivity.messages, "commands.list", true) + "/notes tp <name>");
	}
}
