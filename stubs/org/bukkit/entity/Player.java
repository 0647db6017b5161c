// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;

public interface Player {
    String getName();
    UUID getUniqueId();
    World getWorld();
    Location getLocation();
    GameMode getGameMode();
    boolean isSneaking();
    void sendMessage(String message);
    PlayerInventory getInventory();
    /**
     * Unlike Bukkit's Player, this declares no getCompassTarget.
     */
    void setCompassTarget(Location location);
}
