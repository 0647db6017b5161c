// Stand-in for a Minecraft server console: starts the plug-in as a server does, then plays the
// commands read from standard input, one a line, until the input ends (see README).
package server;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.CompassMeta;

public class Console {
    public final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<World.Environment, World> worlds = new EnumMap<>(World.Environment.class);

    public static void main(String[] args) throws Exception {
        Bukkit.load();
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) console.run(line);
    }

    /** Plays one command, or prints why it can't. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                // Fires no join event, unlike a Bukkit server, and gives each new player a compass
                // in hand at 0 64 0.
                case "join" -> {
                    StandInPlayer player = new StandInPlayer(words[1], new Location(world(words[2]), 0, 64, 0));
                    player.getInventory().setItem(EquipmentSlot.HAND, new ItemStack(Material.COMPASS));
                    players.put(words[1], player);
                    Bukkit.join(player);
                }
                case "move" -> {
                    StandInPlayer player = player(words[1]);
                    World world = words.length > 5 ? world(words[5]) : player.getWorld();
                    player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    // The location changes before the event, which carries no from or to and
                    // cannot undo the move.
                    Bukkit.callEvent(new PlayerMoveEvent(player));
                }
                case "sneak" -> player(words[1]).setSneaking(!player(words[1]).isSneaking());
                case "mode" -> player(words[1]).setGameMode(GameMode.valueOf(words[2]));
                case "click" -> {
                    StandInPlayer player = player(words[1]);
                    ItemStack held = player.getInventory().getItem(EquipmentSlot.HAND);
                    Bukkit.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[2]), held, EquipmentSlot.HAND));
                }
                // Fires no quit event, unlike a Bukkit server.
                case "quit" -> Bukkit.quit(players.remove(player(words[1]).getName()));
                case "look" -> {
                    StandInPlayer player = player(words[1]);
                    ItemStack item = player.getInventory().getItem(EquipmentSlot.HAND);
                    String held = item == null ? "nothing" : item.getType().toString();
                    if (item != null && item.getItemMeta() instanceof CompassMeta meta) {
                        held += ", lodestone " + meta.getLodestone() + ", lodestone tracking " + meta.isLodestoneTracked();
                    }
                    System.out.println(words[1] + " holds " + held + "; compass target " + player.getCompassTarget());
                }
                case "" -> {}
                default -> System.out.println("unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("cannot run '" + line + "': " + e.getMessage());
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("unknown player " + name);
        return player;
    }

    /** One world an environment, shared by its players. */
    private World world(String environment) {
        return worlds.computeIfAbsent(World.Environment.valueOf(environment), e -> () -> e);
    }
}
