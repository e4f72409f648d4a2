/*
 * Lets one player work on the notes stored for another player named in the first argument. The
 * typed command is rebuilt for use in messages, and senders that are not players are refused. The
 * sender is also refused when they name themselves or when the name does not resolve. Otherwise
 * the target's notes are loaded and the second argument picks a subcommand. Each subcommand checks
 * its own nnotespy.<sub> permission and its argument count before handing the work to AdminNotes.
 * The loaded notes are saved once the switch ends.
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
import tk.welravio.nnotes.methods.AdminNotes;
import tk.welravio.nnotes.methods.Utils;

@SuppressWarnings("deprecation")
public class AdminNotesCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// arguments gathers every argument so the typed command can be echoed in messages. content
		// gathers the words from index 3 on, which is the note text after the target, subcommand
		// and note name. For "/label Steve create shop buy iron", content is "buy iron".
		String arguments = "";
		String content = "";
		for(int i = 0; i < args.length; i++) {
			arguments += args[i] + " ";
			if(i > 2) {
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
		// With no arguments there is no target name, so only the command list is shown.
		if(args.length == 0) {
			AdminNotes.noteCommands(player);
			return false;
		}
		// String equals is case-sensitive, so naming yourself with different letter case is not
		// caught here.
		if(player.getName().equals(args[0])) {
			player.sendMessage(Utils.transform(MainActivity.messages, "notespy.yourself", true));
			return false;
		}
		// The name lookup is compared with an empty string. On a match, the noplayer message fills
		// %d% with the name as typed.
		if(Utils.getUuidFromName(args[0]).equals("")) {
			player.sendMessage(Utils.transform(MainActivity.messages, "noplayer", true).replaceAll("%d%", args[0]));
			return false;
		}
		// The target's notes are loaded once here and saved after the switch, so every branch,
		// including the refusals, ends in notes.save().
		Config notes = Utils.getNotes(args[0]);
		// Without a subcommand, fall through to the command overview
		switch(args.length > 1 ? args[1] : "") {
			case "create":
				// A missing permission breaks out of the switch with the noperm message, but the
				// save after the switch still runs.
				if(!(player.hasPermission("nnotespy.create"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length > 3) {
					// The name and the content have & codes translated and then stripped, so
					// "&cshop" is stored as "shop" and no colour codes reach the note.
					AdminNotes.createNote(player, notes, args[0], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[2])), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', content)));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.create.usage", true).replaceAll("%c%", command));
				}
				break;
			case "edit":
				if(!(player.hasPermission("nnotespy.edit"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length > 3) {
					AdminNotes.editNote(player, notes, args[0], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[2])), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', content)));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.edit.usage", true).replaceAll("%c%", command));
				}
				break;
			case "rename":
				if(!(player.hasPermission("nnotespy.rename"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// Exactly four arguments are needed: target, subcommand, old name and new name.
				// Only the new name is colour-stripped; the old name is passed as typed.
				if(args.length == 4) {
					AdminNotes.renameNote(player, notes, args[2], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[3])));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.rename.usage", true).replaceAll("%c%", command));
				}
				break;
			case "duplicate":
				if(!(player.hasPermission("nnotespy.duplicate"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 4) {
					AdminNotes.duplicateNote(player, notes, args[2], ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', args[3])));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.duplicate.usage", true).replaceAll("%c%", command));
				}
				break;
			case "delete":
				if(!(player.hasPermission("nnotespy.delete"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// The count must be exactly target, subcommand and note name; any extra word gets
				// the usage message instead.
				if(args.length == 3) {
					AdminNotes.deleteNote(player, notes, args[0], args[2]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.delete.usage", true).replaceAll("%c%", command));
				}
				break;
			case "deleteall":
				if(!(player.hasPermission("nnotespy.deleteall"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// deleteall takes no note name, so only the target and the subcommand are allowed.
				if(args.length == 2) {
					AdminNotes.deleteAllNotes(player, notes, args[0]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.deleteall.usage", true).replaceAll("%c%", command));
				}
				break;
			case "list":
				if(!(player.hasPermission("nnotespy.list"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				// list likewise allows only the target and the subcommand.
				if(args.length == 2) {
					AdminNotes.listNotes(player, notes, args[0]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.list.usage", true).replaceAll("%c%", command));
				}
				break;
			case "read":
				if(!(player.hasPermission("nnotespy.read"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 3) {
					AdminNotes.readNote(player, notes, args[0], args[2]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.read.usage", true).replaceAll("%c%", command));
				}
				break;
			case "topaper":
				if(!(player.hasPermission("nnotespy.topaper"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 3) {
					AdminNotes.paperNote(player, notes, args[2]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.topaper.usage", true).replaceAll("%c%", command));
				}
				break;
			case "todigital":
				if(!(player.hasPermission("nnotespy.todigital"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					// With no note name given, an empty string is passed in its place.
					AdminNotes.digitalNote(player, notes, "");
				} else if(args.length == 3) {
					AdminNotes.digitalNote(player, notes, args[2]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.todigital.usage", true).replaceAll("%c%", command));
				}
				break;
			case "tp":
				if(!(player.hasPermission("nnotespy.tp"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 3) {
					AdminNotes.teleport(player, notes, args[2]);
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.tp.usage", true).replaceAll("%c%", command));
				}
				break;
			case "gui":
				if(!(player.hasPermission("nnotespy.gui"))) {
					player.sendMessage(Utils.transform(MainActivity.messages, "noperm", true).replaceAll("%c%", command));
					break;
				}
				if(args.length == 2) {
					// Without a page number the GUI opens at page 0.
					AdminNotes.gui(player, notes, args[0], 0);
				} else if(args.length == 3){
					// isNumeric is checked first, so Integer.valueOf below only sees strings that
					// passed this check.
					if(!(Utils.isNumeric(args[2]))) {
						player.sendMessage(Utils.transform(MainActivity.messages, "notes.gui.nonum", true).replaceAll("%c%", command));
						break;
					}
					AdminNotes.gui(player, notes, args[0], Integer.valueOf(args[2]));
				} else {
					player.sendMessage(Utils.transform(MainActivity.messages, "notespy.gui.usage", true).replaceAll("%c%", command));
				}
				break;
			default:
				AdminNotes.noteCommands(player);
				break;
		}
		// This is reached after every case, so the target's notes are written even when the branch
		// changed nothing.
		notes.save();
		return false;
	}
}
