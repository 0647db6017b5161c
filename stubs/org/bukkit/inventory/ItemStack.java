// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private Meta meta = new Meta();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /** A copy; a CompassMeta for a compass. */
    public ItemMeta getItemMeta() { return type == Material.COMPASS ? meta.copy() : new ItemMeta() {}; }

    /**
     * Keeps only this stub's compass meta and drops any other, yet always returns true, where
     * Bukkit returns false for meta unfit for the item.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta instanceof Meta given) meta = given.copy();
        return true;
    }

    private static class Meta implements CompassMeta {
        private Location lodestone;
        private boolean tracked;

        public void setLodestone(Location location) { lodestone = location; }
        public Location getLodestone() { return lodestone; }
        public void setLodestoneTracked(boolean tracked) { this.tracked = tracked; }
        public boolean isLodestoneTracked() { return tracked; }

        Meta copy() {
            Meta copy = new Meta();
            copy.lodestone = lodestone;
            copy.tracked = tracked;
            return copy;
        }
    }
}
