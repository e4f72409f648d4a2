/*
 * Handles a player's commands on their own notes, choosing the action from the first argument. The
 * typed command is rebuilt for messages, and senders that are not players are refused. A note cap
 * is found by probing nnotes.create.<n> permissions, and the player's notes are then loaded. Each
 * subcommand checks its nnotes.<sub> permission and argument count, and create and duplicate also
 * check the cap. The work is handed to Notes, and the notes are saved after the switch.
 */
package tk.welravio.nnotes.commands;

import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.welravio.nnotes.main.Config;
import tk.welravio.nnotes.main.MainActivity;
import tk.welravio.nnotes.methods.Notes;
import tk.welravio.nnotes.methods.Utils;

@SuppressWarnings("deprecation")
public class NotesCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String arguments = "";
		String content = "";
		for(int i = 0; i < args.length; i++) {
			arguments += args[i] + " ";
			if(i > 1) {
				content += args[i] + " ";
			}
		}
		content = content.trim();
		arguments = arguments.trim();
		String command = label + " " + arguments;
		// Quoted, so that a $ or \ typed in the command reads as itself where %c% is filled in.
		command = Matcher.quoteReplacement(command.trim());
		// Anything but a player is refused here, before the cast to Player below.
		if(!(sender instanceof Player)) {
			sender.sendMessage(Utils.transform(MainActivity.config, "generic.onlyusers", true).replaceAll("%c%", command));
			return false;
		}
		Player player = (Player) sender;
		// With no subcommand given, only the command list is shown.
		if(args.length == 0) {
			Notes.noteCommands(player);
			return false;
		}
		// Find the lowest nnotes.create.<n> permission the player holds
		int maxnotes = 0;
		// Counting starts at 0 and stops at the first matching number. Holding nnotes.create.3 and
		// nnotes.create.10 gives maxnotes 3. Without nnotes.create, or with no number up to 1000
		// and no nnotes.create.unlimited, the cap stays 0.
		if(player.hasPermission("nnotes.create")) {
			boolean correct = false;
			// The loop tries 0 through 1000. Holding nnotes.create.unlimited ends it on the first
			// check with maxnotes still 0, but each cap test below also skips the cap for that
			// permission.
			while(!(correct) && maxnotes <= 1000) {
				if(player.hasPermission("nnotes.create." + maxnotes) || player.hasPermission("nnotes.create.unlimited")) {
					correct = true;
				} else {
					maxnotes++;
				}
			}
			// When no permission matched, the loop left maxnotes at 1001; this puts it back to 0.
			if(!(correct)) maxnotes = 0;
		}
		// These are the sender's own notes, written back by notes.save() after the switch.
		Config notes = Utils.getNotes(player);
		switch(args[0]) {
			case "create":
				if(!(player.hasPermission("nnotes.create"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// The check counts the stored notes against the cap. With nnotes.create.5 and five
				// notes, 5 >= 5 refuses the create and %n% shows 5; with four notes the create
				// goes ahead.
				if(notes.listPaths("notes", false).size() >= maxnotes && !player.hasPermission("nnotes.create.unlimited")) {
					player.sendMessage(Utils.transform(MainActivity.messages, "maxnotes", true).replaceAll("%n%", String.valueOf(maxnotes)));
					break;
				}
				if(args.length > 2) {
					// The name and content have & codes translated and then stripped, so no colour
					// codes are stored.
					Notes.createNote(player, notes, ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[1])), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', content)));
				} else if(args.length == 2) {
					// With only a name, nothing is written now. The player and the stripped name
					// go to switchMap with MainActivity.creating and true.
					Notes.switchMap(MainActivity.creating, player, ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[1])), true);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.create.usage", true).replaceAll("%c%", command));
				}
				break;
			case "edit":
				if(!(player.hasPermission("nnotes.edit"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length > 2) {
					Notes.editNote(player, notes, ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[1])), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', content)));
				} else if(args.length == 2) {
					// This matches the create path, but uses MainActivity.editing and false.
					Notes.switchMap(MainActivity.editing, player, ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[1])), false);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.edit.usage", true).replaceAll("%c%", command));
				}
				break;
			case "rename":
				if(!(player.hasPermission("nnotes.rename"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 3) {
					// Only the new name is colour-stripped; the old name in args[1] is passed as
					// typed.
					Notes.renameNote(player, notes, args[1], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[2])));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.rename.usage", true).replaceAll("%c%", command));
				}
				break;
			case "duplicate":
				if(!(player.hasPermission("nnotes.duplicate"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// Duplicate is held to the same cap as create.
				if(notes.listPaths("notes", false).size() >= maxnotes && !player.hasPermission("nnotes.create.unlimited")) {
					player.sendMessage(Utils.transform(MainActivity.messages, "maxnotes", true).replaceAll("%n%", String.valueOf(maxnotes)));
					break;
				}
				if(args.length == 3) {
					Notes.duplicateNote(player, notes, args[1], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[2])));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.duplicate.usage", true).replaceAll("%c%", command));
				}
				break;
			case "delete":
				if(!(player.hasPermission("nnotes.delete"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					Notes.deleteNote(player, notes, args[1]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.delete.usage", true).replaceAll("%c%", command));
				}
				break;
			case "deleteall":
				if(!(player.hasPermission("nnotes.deleteall"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// deleteall takes no further arguments; any extra word gets the usage message.
				if(args.length == 1) {
					Notes.deleteAllNotes(player, notes);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.deleteall.usage", true).replaceAll("%c%", command));
				}
				break;
			case "list":
				if(!(player.hasPermission("nnotes.list"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 1) {
					Notes.listNotes(player, notes);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.list.usage", true).replaceAll("%c%", command));
				}
				break;
			case "read":
				if(!(player.hasPermission("nnotes.read"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					Notes.readNote(player, notes, args[1]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.read.usage", true).replaceAll("%c%", command));
				}
				break;
			case "topaper":
				if(!(player.hasPermission("nnotes.topaper"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					Notes.paperNote(player, notes, args[1]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.topaper.usage", true).replaceAll("%c%", command));
				}
				break;
			case "todigital":
				if(!(player.hasPermission("nnotes.todigital"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 1) {
					// With no note name given, an empty string is passed in its place.
					Notes.digitalNote(player, notes, "");
				} else if(args.length == 2) {
					Notes.digitalNote(player, notes, args[1]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.todigital.usage", true).replaceAll("%c%", command));
				}
				break;
			case "tp":
				if(!(player.hasPermission("nnotes.tp"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					Notes.teleport(player, notes, args[1]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.tp.usage", true).replaceAll("%c%", command));
				}
				break;
			case "gui":
				if(!(player.hasPermission("nnotes.gui"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 1) {
					// Without a page number the GUI opens at page 0.
					Notes.gui(player, notes, 0);
				} else if(args.length == 2){
					// isNumeric is checked first, so Integer.valueOf below only sees strings that
					// passed this check.
					if(!(Utils.isNumeric(args[1]))) {
						player.sendMessage(Utils.transform(MainActivity.messages, "notes.gui.nonum", true).replaceAll("%c%", command));
						break;
					}
					Notes.gui(player, notes, Integer.valueOf(args[1]));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notes.gui.usage", true).replaceAll("%c%", command));
				}
				break;
			default:
				Notes.noteCommands(player);
				break;
		}
		// This runs after every case, including refusals, so the player's notes are written each
		// time a subcommand is given.
		notes.save();
		return false;
	}
}
