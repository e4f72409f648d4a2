package tk.welravio.nnotes.methods;

import java.util.Arrays;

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

/**
 * Note actions that a staff member runs on another player's note file. "target" is that player's
 * name, shown in messages and kept for clicks in the gui.
 */
public class AdminNotes {

    /**
     * Creates a note to the registry
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player whos file the note will be created to
     * @param name the name of the note
     * @param content the content of the note
     */
    public static void createNote (Player player, Config notes, String target, String name, String content){
        // Keywords are expanded before the existence check, so the content is processed even when
        // the note is refused.
        content = Utils.contentKeywords(player, content);
        // Names are used directly as YAML path segments, so a name containing '.' creates nested
        // keys.
        if (!notes.exists("notes." + name)){
            notes.set("notes." + name + ".content", content);
            Utils.putLocation(player, notes, name);
            player.sendMessage(Utils.transform(MainActivity.messages, "notespy.create.created", true).replaceAll("%n%", name).replaceAll("%d%", target));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Edits an already existing note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the note file that is modified
     * @param name the name of the note
     * @param content the content of the note
     */
    public static void editNote (Player player, Config notes, String target, String name, String content){
        content = Utils.contentKeywords(player, content);
        if (notes.exists("notes." + name)){
            notes.set("notes." + name + ".content", content);
            Utils.putLocation(player, notes, name);
            player.sendMessage(Utils.transform(MainActivity.messages, "notespy.edit.edited", true).replaceAll("%n%", name).replaceAll("%d%", target));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Renames an already existing note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param name the name of the original note
     * @param newName the name of the renamed note
     */
    public static void renameNote (Player player, Config notes, String name, String newName){
        // The case where both names fail is tested before the single-failure cases, so it gets its
        // own "existance" message.
        if (notes.exists("notes." + name) && !notes.exists("notes." + newName)){
            notes.set("notes." + newName + ".content", notes.getString("notes." + name + ".content"));
            Utils.putLocation(player, notes, newName);
            // Setting the old path to null removes its whole section, including the stored
            // location.
            notes.set("notes." + name, null);
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.rename.renamed", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
        } else if (!notes.exists("notes." + name) && notes.exists("notes." + newName)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.rename.existance", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
        } else if (!notes.exists("notes." + name)){
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        } else if (notes.exists("notes." + newName)){
            player.sendMessage(Utils.transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
        }
    }

    /**
     * Duplicates an already existing note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param name the name of the original note
     * @param newName the name of the duplicate note
     */
    public static void duplicateNote (Player player, Config notes, String name, String newName){
        if (notes.exists("notes." + name) && !notes.exists("notes." + newName)){
            notes.set("notes." + newName + ".content", notes.getString("notes." + name + ".content"));
            Utils.putLocation(player, notes, newName);
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.duplicate.duplicated", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
        } else if (!notes.exists("notes." + name) && notes.exists("notes." + newName)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.duplicate.existance", true).replaceAll("%n%", name).replaceAll("%nn%", newName));
        } else if (!notes.exists("notes." + name)){
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        } else if (notes.exists("notes." + newName)){
            player.sendMessage(Utils.transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
        }
    }

    /**
     * Deletes an already existing note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the note
     * @param name the name of the note
     */
    public static void deleteNote (Player player, Config notes, String target, String name){
        if (notes.exists("notes." + name)){
            notes.set("notes." + name, null);
            player.sendMessage(Utils.transform(MainActivity.messages, "notespy.delete.deleted", true).replaceAll("%n%", name).replaceAll("%d%", target));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Deletes all the registered notes
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the notes
     */
    public static void deleteAllNotes (Player player, Config notes, String target){
        // An absent notes section and an empty one both count as "no notes".
        if (notes.listPaths("notes", false).isEmpty()){
            player.sendMessage(Utils.transform(MainActivity.messages, "nonotes", true));
            return;
        }
        // Replaces the notes section with an empty list. After that listPaths finds no section and
        // reports the file as empty.
        notes.clearList("notes");
        player.sendMessage(Utils.transform(MainActivity.messages, "notespy.deleteall.deleted", true).replaceAll("%d%", target));
    }

    /**
     * Sends a list of the notes to the player
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the notes
     */
    public static void listNotes (Player player, Config notes, String target){
        if (notes.listPaths("notes", false).isEmpty()){
            player.sendMessage(Utils.transform(MainActivity.messages, "nonotes", true));
            return;
        }
        player.sendMessage(Utils.transform(MainActivity.messages, "notespy.list.header", true).replaceAll("%d%", target));
        // Notes are listed in file order.
        for (int index=0; index < notes.listPaths("notes", false).size(); index++){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.list.list", true).replaceAll("%n%", notes.listPaths("notes", false).toArray()[index].toString()));
        }
    }

    /**
     * Reads the content of an already existing note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the note
     * @param name the name of the note
     */
    public static void readNote (Player player, Config notes, String target, String name){
        if (notes.exists("notes." + name)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notespy.read.read", true).replaceAll("%n%", name).replaceAll("%d%", target).replace("%i%", notes.getString("notes." + name + ".content")));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Turns an already existing note into an item
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param name the name of the note
     */
    public static void paperNote (Player player, Config notes, String name){
        if (notes.exists("notes." + name)){
            ItemStack item = new ItemStack(Material.PAPER);
            ItemStack hand = player.getInventory().getItemInMainHand();
            // The held stack must be exactly one paper, with no custom name and no lore. That
            // stack is replaced outright by the new paper.
            if (hand.getType().equals(Material.PAPER) && hand.getAmount() == 1){
                if (!hand.getItemMeta().hasDisplayName() && !hand.getItemMeta().hasLore()){
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.name") + name));
                    // All of the content goes on a single lore line, after the lore colour prefix.
                    meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.lore") + notes.getString("notes." + name + ".content"))));
                    item.setItemMeta(meta);
                    player.getInventory().setItemInMainHand(item);
                    player.sendMessage(Utils.transform(MainActivity.messages, "notespy.topaper.papered", true).replaceAll("%n%", name));
                } else {
                    player.sendMessage(Utils.transform(MainActivity.messages, "notes.topaper.nopaper", true));
                }
            } else {
                player.sendMessage(Utils.transform(MainActivity.messages, "notes.topaper.nopaper", true));
            }
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Transform papers into digital notes
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param newName the name of the future note (optional)
     */
    public static void digitalNote (Player player, Config notes, String newName){
        ItemStack item = new ItemStack(Material.PAPER);
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType().equals(Material.AIR)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.todigital.nonote", true));
        } else if (hand.hasItemMeta() && hand.getAmount() <= 1 && hand.getType().equals(item.getType()) && hand.getItemMeta().hasLore()){
            ItemMeta meta = hand.getItemMeta();
            String name = ChatColor.stripColor(meta.getDisplayName());
            String lore = "";
            // Lore lines are joined with single spaces. The result is trimmed and stripped of
            // colours, so multi-line paper becomes one content string.
            for (int index = 0; index < meta.getLore().size(); index++){
                lore += meta.getLore().toArray()[index] + " ";
            }
            lore = ChatColor.stripColor(lore.trim());
            // With no new name given, the item's display name, stripped of colours, becomes the
            // note name.
            if (newName.equals("")) newName = name;
            if (notes.exists("notes." + newName)){
                player.sendMessage(Utils.transform(MainActivity.messages, "alreadyexists", true).replaceAll("%n%", newName));
                return;
            }
            notes.set("notes." + newName + ".content", lore);
            Utils.putLocation(player, notes, newName);
            // The written paper is swapped for a blank one once the note is stored.
            player.getInventory().setItemInMainHand(item);
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.todigital.digitalized", true).replaceAll("%n%", newName));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.todigital.nonote", true));
        }
    }

    /**
     * Teleports to the location Registered in a note
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param name the name of the note
     */
    public static void teleport (Player player, Config notes, String name){
        if (notes.exists("notes." + name)){
            // Starting from the player's current location keeps their yaw and pitch. Only x, y, z
            // and the world come from the note.
            Location loc = player.getLocation();
            loc.setX(Double.parseDouble(notes.getString("notes." + name + ".location.x")));
            loc.setY(Double.parseDouble(notes.getString("notes." + name + ".location.y")));
            loc.setZ(Double.parseDouble(notes.getString("notes." + name + ".location.z")));
            loc.setWorld(Bukkit.getServer().getWorld(notes.getString("notes." + name + ".location.world")));
            player.teleport(loc);
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.tp.teleported", true).replaceAll("%n%", name));
        } else {
            player.sendMessage(Utils.transform(MainActivity.messages, "noexists", true).replaceAll("%n%", name));
        }
    }

    /**
     * Displays a GUI
     *
     * @param player the player that made the request
     * @param notes the note file
     * @param target the player that owns the notes
     * @param page the GUI Page
     */
    public static void gui (Player player, Config notes, String target, int page){
        if (notes.listPaths("notes", false).isEmpty()){
            player.sendMessage(Utils.transform(MainActivity.messages, "nonotes", true));
            return;
        }
        // 54 slots make a six-row chest view. The title carries the target's name, which onClick
        // matches with contains.
        Inventory inventory = Bukkit.getServer().createInventory(player, 54, ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notespy.gui.inventory.title").replaceAll("%d%", target)));
        // Records whose file this view shows, so a click in it reads that player's notes.
        MainActivity.inventory.put(player, target);
        int pages = 1;
        while (pages*54 < notes.listPaths("notes", false).size()) pages++;
        if (page > pages){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.gui.nopage", true).replaceAll("%nb%", String.valueOf(page)));
            return;
        }
        for (int index=(Math.max(page, 1)-1)*54; index<notes.listPaths("notes", false).size(); index++){
            ItemStack item = new ItemStack(Material.PAPER, 1);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.name") + notes.listPaths("notes", false).toArray()[index].toString()));
            meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.topaper.notecolors.lore") + notes.getString("notes." + notes.listPaths("notes", false).toArray()[index].toString() + ".content"))));
            item.setItemMeta(meta);
            inventory.addItem(item);
        }
        player.openInventory(inventory);
    }

    /**
     * Displays the available commands
     *
     * @param player the player whose commands will be displayed
     */
    public static void noteCommands (Player player){
        player.sendMessage(Utils.transform(MainActivity.messages, "commands.header", true));
        // Each command line is shown only to players who hold the matching nnotespy permission.
        if (player.hasPermission("nnotespy.create")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> create <name> <content>");
        if (player.hasPermission("nnotespy.edit")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> edit <name> <new content>");
        if (player.hasPermission("nnotespy.rename")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> rename <name> <new name>");
        if (player.hasPermission("nnotespy.duplicate")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> duplicate <name> <new name>");
        if (player.hasPermission("nnotespy.delete")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> delete <name>");
        if (player.hasPermission("nnotespy.deleteall")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> deleteall");
        if (player.hasPermission("nnotespy.list")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> list");
        if (player.hasPermission("nnotespy.read")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> read <name>");
        if (player.hasPermission("nnotespy.topaper")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> topaper <name>");
        if (player.hasPermission("nnotespy.todigital")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> todigital <optional new name>");
        if (player.hasPermission("nnotespy.tp")) player.sendMessage(Utils.transform(MainActivity.messages, "commands.list", true) + "/notespy <player> tp <name>");
    }

}
