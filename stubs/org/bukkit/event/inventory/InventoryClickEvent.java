// Stand-in for the Bukkit API, which no registry here serves: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final InventoryView view;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, InventoryView view, int slot) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return view.getTopInventory().getItem(slot);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
