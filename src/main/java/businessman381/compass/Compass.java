package businessman381.compass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Compass extends JavaPlugin implements Listener {
    /**
     * Maps a tracked player's UUID to the UUIDs of players whose compass follows them. Each
     * tracker is cleared from every list before being added, so a tracker sits in at most one
     * list. Emptied lists are kept.
     */
    private HashMap<UUID, ArrayList<UUID>> liveTracker;
    /**
     * Per-tracker index into the candidate list built in onInteract. It starts at 0 and moves
     * forward each time a target is chosen.
     */
    private HashMap<UUID, Integer> switchByPlayer;
    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        liveTracker = new HashMap<>();
        switchByPlayer = new HashMap<>();
    }
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // This list is rebuilt on every interact, so a stored index means whichever player holds
        // that position right now. Players joining, leaving or changing world shift who an index
        // picks.
        ArrayList<Player> players = new ArrayList<>(); // array of plrs the tracker can change between
        players.clear(); // clear the array at every interact
        Player p = event.getPlayer(); // get the plr
        for (Player online : Bukkit.getOnlinePlayers()) { // add plrs to array who are not the tracker or spectators
            if (!online.equals(p) && online.getWorld().equals(p.getWorld())
                    && !online.getGameMode().equals(GameMode.SPECTATOR)) players.add(online);
        }
        // Only a right-click with a compass in hand acts. Other interactions just build the list
        // and return.
        if (event.hasItem() && event.getItem().getType() == Material.COMPASS
                && (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR)) {
            Player toTrack = null; // init destination spot to null and create switching int
            if (!switchByPlayer.containsKey(p.getUniqueId())) switchByPlayer.put(p.getUniqueId(),0);
            int switchInt = switchByPlayer.get(p.getUniqueId());
            if (switchInt >= players.size()) switchInt = 0; // the list shrank, start over
            if (p.getWorld().getEnvironment().equals(World.Environment.NETHER)
                    || p.getWorld().getEnvironment().equals(World.Environment.THE_END)) { // when in nether or end,
                if (p.isSneaking()) { // and sneaking, track players
                    try {toTrack = players.get(switchInt);} // set target, stays null if index invalid
                    catch (IndexOutOfBoundsException e) {
                    } // edge-case counterwork
                    try {
                        if (toTrack.equals(p) || !toTrack.getWorld().equals(p.getWorld())
                                || toTrack.getGameMode().equals(GameMode.SPECTATOR)) toTrack = null;
                    } // where the sent plr isn't in the same world as tracker or is tracker
                    catch (NullPointerException e) {} // if null
                    if (toTrack == null) { // if there are no loaded plrs, do not proceed
                        p.sendMessage(ChatColor.YELLOW + "No players to track!");
                        return;
                    }
                    ItemStack compass = event.getItem();
                    CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
                    // With lodestone tracking on, the needle needs a real lodestone block at the
                    // stored spot. Turning it off lets it point at a bare location.
                    compassMeta.setLodestoneTracked(false); // make the compass not go crazy
                    // This is a snapshot taken at click time. onMove only updates overworld
                    // targets, so here the tracker must click again to refresh it.
                    compassMeta.setLodestone(toTrack.getLocation());
                    compass.setItemMeta(compassMeta);
                    p.getInventory().setItem(event.getHand(), compass);
                    p.sendMessage(ChatColor.GRAY + "Now your compass is pointing to " + ChatColor.GREEN + toTrack.getName() + ".");
                    for (ArrayList<UUID> listID : liveTracker.values()) {
                        if (listID.contains(p.getUniqueId())) listID.remove(p.getUniqueId());
                    } // remove plr from all pre-existing array listings
                    if (!liveTracker.containsKey(toTrack.getUniqueId()))
                        liveTracker.put(toTrack.getUniqueId(), new ArrayList<>()); // make a listing on live tracker for plr
                    liveTracker.get(toTrack.getUniqueId()).add(p.getUniqueId()); // toTrack now tracked by p
                    switchByPlayer.put(p.getUniqueId(), switchInt + 1); // increment by one for potential plr upscrolling
                    // Wraps the cycle. With 3 candidates the index runs 0, 1, 2, then resets to 0.
                    if (switchInt == players.size() - 1) switchByPlayer.put(p.getUniqueId(), 0); // reset tracked plr to first loaded plr in list
                } else {
                    try {toTrack = players.get((switchInt == 0 ? players.size() : switchInt) - 1);} // the target chosen last, null if none
                    catch (IndexOutOfBoundsException e) {} // edge-case counterwork
                    if (toTrack == null) { // if there are no loaded plrs, do not proceed
                        p.sendMessage(ChatColor.YELLOW + "No players to track!");
                        return;
                    }
                    ItemStack compass = event.getItem();
                    CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
                    compassMeta.setLodestoneTracked(false); // make the compass not go crazy
                    compassMeta.setLodestone(toTrack.getLocation());
                    compass.setItemMeta(compassMeta);
                    p.getInventory().setItem(event.getHand(), compass);
                    p.sendMessage(ChatColor.GRAY + "Compass updated.");
                    for (ArrayList<UUID> listID : liveTracker.values()) {
                        if (listID.contains(p.getUniqueId())) listID.remove(p.getUniqueId());
                    } // remove plr from all pre-existing array listings
                    if (!liveTracker.containsKey(toTrack.getUniqueId()))
                        liveTracker.put(toTrack.getUniqueId(), new ArrayList<>()); // make a listing on live tracker for plr
                    liveTracker.get(toTrack.getUniqueId()).add(p.getUniqueId()); // toTrack now tracked by p
                }
            } else if (p.getWorld().getEnvironment().equals(World.Environment.NORMAL)) { // when in overworld
                try {toTrack = players.get(switchInt);} // set target, stays null if index invalid
                catch (IndexOutOfBoundsException e) {} // edge-case counterwork
                try {
                if (toTrack.equals(p) || !toTrack.getWorld().equals(p.getWorld())
                        || toTrack.getGameMode().equals(GameMode.SPECTATOR)) toTrack = null;
                } // where the sent plr isn't in the same world as tracker or is tracker
                catch (NullPointerException e) {} // if null
                if (toTrack == null) { // if there are no loaded plrs, do not proceed
                    p.sendMessage(ChatColor.YELLOW + "No players to track!");
                    return;
                }
                // A fresh plain compass replaces the held one, which may still carry lodestone
                // data from the nether or end. A lodestone compass would ignore the player compass
                // target set below.
                ItemStack compass = new ItemStack(Material.COMPASS);
                ItemMeta compassMeta = compass.getItemMeta();
                compass.setItemMeta(compassMeta);
                compass.setAmount(event.getItem().getAmount()); // keep the whole stack
                event.getItem().setAmount(0); // get rid of the old compass and make a new one in its place
                p.getInventory().setItem(event.getHand(), compass);
                p.setCompassTarget(toTrack.getLocation());
                p.sendMessage(ChatColor.GRAY + "Now your compass is pointing to " + ChatColor.GREEN + toTrack.getName() + ".");
                for (ArrayList<UUID> listID : liveTracker.values()) {
                    if (listID.contains(p.getUniqueId())) listID.remove(p.getUniqueId());
                } // remove plr from all pre-existing array listings
                if (!liveTracker.containsKey(toTrack.getUniqueId()))
                    liveTracker.put(toTrack.getUniqueId(), new ArrayList<>()); // make a listing on live tracker for plr
                liveTracker.get(toTrack.getUniqueId()).add(p.getUniqueId()); // toTrack now tracked by p
                switchByPlayer.put(p.getUniqueId(), switchInt + 1); // increment by one for potential plr upscrolling
                if (switchInt == players.size() - 1) switchByPlayer.put(p.getUniqueId(), 0); // reset tracked plr to first loaded plr in list
            }
        }
    }
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player toTrack = event.getPlayer();
        // Only trackers in the same overworld as the mover who hold any compass are updated, and
        // this happens on every move event.
        if (liveTracker.containsKey(toTrack.getUniqueId())) { // do nothing to untracked movers
            ArrayList<UUID> trackers = liveTracker.get(toTrack.getUniqueId()); // get list of trackers live tracking plr
            for (UUID trackerID : trackers) { // for each tracker
                Player tracker = Bukkit.getPlayer(trackerID);
                try { // offline trackers come back as null and are skipped
                    if (tracker.getInventory().contains(Material.COMPASS)
                            && toTrack.getWorld().equals(tracker.getWorld())
                            && toTrack.getWorld().getEnvironment().equals(World.Environment.NORMAL)
                    ) tracker.setCompassTarget(toTrack.getLocation());
                } catch (NullPointerException e) {}
            }
        }
    }
}
