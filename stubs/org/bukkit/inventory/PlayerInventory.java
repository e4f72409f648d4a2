// Stand-in for the Bukkit API, which no registry here serves: a player's main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player owner;
    private ItemStack mainHand = new ItemStack(Material.AIR);

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
        owner.sendMessage("in hand: " + item);
    }
}
