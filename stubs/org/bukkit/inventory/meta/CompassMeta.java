// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

/**
 * Lacks Bukkit's hasLodestone check.
 */
public interface CompassMeta extends ItemMeta {
    void setLodestone(Location location);
    Location getLodestone();
    void setLodestoneTracked(boolean tracked);
    boolean isLodestoneTracked();
}
