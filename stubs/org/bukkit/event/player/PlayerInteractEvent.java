// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.*;

/**
 * Carries no clicked block or face and cannot be cancelled, unlike Bukkit's event.
 */
public class PlayerInteractEvent {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final EquipmentSlot hand;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, EquipmentSlot hand) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.hand = hand;
    }

    public Player getPlayer() { return player; }
    public boolean hasItem() { return item != null; }
    public ItemStack getItem() { return item; }
    public Action getAction() { return action; }
    public EquipmentSlot getHand() { return hand; }
}
