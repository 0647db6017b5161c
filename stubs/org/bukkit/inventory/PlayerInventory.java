// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface PlayerInventory {
    void setItem(EquipmentSlot slot, ItemStack item);
    ItemStack getItem(EquipmentSlot slot);
    boolean contains(Material material);
}
