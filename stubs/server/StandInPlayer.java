// Stand-in for a player on a Minecraft server, with its two hands.
package server;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class StandInPlayer implements Player {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    /**
     * Starts null, where a Bukkit player's compass target starts at the world spawn.
     */
    private Location compassTarget;
    public final List<String> messages = new ArrayList<>();
    private final Map<EquipmentSlot, ItemStack> hands = new EnumMap<>(EquipmentSlot.class);
    private final PlayerInventory inventory = new PlayerInventory() {
        public void setItem(EquipmentSlot slot, ItemStack item) { hands.put(slot, item); }
        public ItemStack getItem(EquipmentSlot slot) { return hands.get(slot); }
        // Searches only the two hands, not a whole inventory as Bukkit does, and skips stacks of
        // amount zero or less.
        public boolean contains(Material type) {
            return hands.values().stream().anyMatch(item -> item != null && item.getType() == type && item.getAmount() > 0);
        }
    };

    public StandInPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }
    public World getWorld() { return location.world(); }
    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getCompassTarget() { return compassTarget; }
    public void setCompassTarget(Location location) { compassTarget = location; }

    public void sendMessage(String message) {
        String read = message.replaceAll("\u00a7.", ""); // colour codes left out
        messages.add(read);
        System.out.println(name + ": " + read);
    }
}
