// Stand-in for the Bukkit API, which no registry here serves: a stack of items with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy: changes count once given back with setItemMeta. */
    public ItemMeta getItemMeta() {
        // Gives a meta even for AIR, where Bukkit returns null.
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    public boolean hasItemMeta() {
        return meta.hasDisplayName() || meta.hasLore();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && type == ((ItemStack) other).type
                && amount == ((ItemStack) other).amount && meta.equals(((ItemStack) other).meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.hasLore() ? " " + meta.getLore() : "");
    }
}
