/*
 * Ties player actions to the note state kept in MainActivity. A join records the player's current
 * name, chat completes a pending create or edit, and any command cancels one. Clicks in the two
 * note inventories open the clicked note.
 */
package tk.welravio.nnotes.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

import tk.welravio.nnotes.methods.AdminNotes;
import tk.welravio.nnotes.methods.Notes;
import tk.welravio.nnotes.methods.Utils;

public class EventRegister implements Listener {

    @EventHandler
    public void onJoin (PlayerJoinEvent event){
        Player player = event.getPlayer();
        // Keyed by UUID, so a renamed player's entry is overwritten with the new name and saved at
        // once.
        MainActivity.uuids.set("uuids." + player.getUniqueId().toString(), player.getName());
        MainActivity.uuids.save();
        Utils.notifyUpdate(player);
    }

    @EventHandler
    public void onChat (AsyncPlayerChatEvent event){
        Player player = event.getPlayer();
        String msg = event.getMessage();
        Config notes = Utils.getNotes(player);
        // The map holds the note name and the player's next chat line becomes its content; color
        // codes are translated and then stripped, so "&aHello" is stored as "Hello".
        if (MainActivity.creating.containsKey(player)){
            Notes.createNote(player, notes, MainActivity.creating.get(player), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', msg)));
            MainActivity.creating.remove(player);
            // Cancelling keeps the note text out of public chat, and removing the entry means only
            // this one message is used.
            event.setCancelled(true);
            notes.save();
        } else if (MainActivity.editing.containsKey(player)){
            Notes.editNote(player, notes, MainActivity.editing.get(player), ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', msg)));
            MainActivity.editing.remove(player);
            event.setCancelled(true);
            notes.save();
        }
    }

    @EventHandler
    public void onCommand (PlayerCommandPreprocessEvent event){
        Player player = event.getPlayer();
        Utils.getNotes(player);
        // Any command while a note waits for content drops the pending note and names it to the
        // player; the command itself still runs.
        if (MainActivity.creating.containsKey(player)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.create.stop", true).replace("%n%", MainActivity.creating.get(player)));
            MainActivity.creating.remove(player);
        } else if (MainActivity.editing.containsKey(player)){
            player.sendMessage(Utils.transform(MainActivity.messages, "notes.edit.stop", true).replace("%n%", MainActivity.editing.get(player)));
            MainActivity.editing.remove(player);
        }
    }

    @EventHandler
    public void onClick (InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notes.gui.inventory.title")))){
            if (event.getCurrentItem() != null && !event.getCurrentItem().equals(new ItemStack(Material.AIR))){
                player.closeInventory();
                event.setCancelled(true);
                Notes.readNote(player, Utils.getNotes(player), ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
            }
        } else if (event.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', MainActivity.messages.getString("notespy.gui.inventory.title").replaceAll("%d%", "")))){
            if (event.getCurrentItem() != null && !event.getCurrentItem().equals(new ItemStack(Material.AIR))){
                player.closeInventory();
                event.setCancelled(true);
                // The map gives the player whose notes are shown, stored when the spy view opened;
                // it is cleared after one click.
                AdminNotes.readNote(player, Utils.getNotes(MainActivity.inventory.get(player)), MainActivity.inventory.get(player), ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()));
                MainActivity.inventory.remove(player);
            }
        }
    }

}
