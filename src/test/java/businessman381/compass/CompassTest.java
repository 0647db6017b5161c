/*
 * Drives the compass plug-in through the Console with scripted command lines and checks the chat
 * messages, compass target or held compass meta that result. Before each test, Bukkit.load empties
 * the online players and event handlers and enables the plug-in named in plugin.yml. Joined
 * players start at 0 64 0 with a compass in hand, and online order follows join order.
 */
package businessman381.compass;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;
import org.bukkit.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.CompassMeta;
import org.junit.jupiter.api.*;
import server.*;

class CompassTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty player map.
     */
    private final Console console = new Console();

    @BeforeEach
    void start() throws Exception { assertInstanceOf(Compass.class, Bukkit.load()); }

    private void play(String commands) { commands.lines().forEach(console::run); }
    private StandInPlayer p(String name) { return console.players.get(name); }
    /**
     * The last message received; this fails when the player has none.
     */
    private String read(String name) { return p(name).messages.get(p(name).messages.size() - 1); }
    /**
     * getItemMeta gives a copy, so each call reads the compass as it is now.
     */
    private CompassMeta held(String name) { return (CompassMeta) p(name).getInventory().getItem(EquipmentSlot.HAND).getItemMeta(); }
    private void hold(String name, Material type) { p(name).getInventory().setItem(EquipmentSlot.HAND, new ItemStack(type)); }

    /** A clicks once a target; each time the compass shows where that target stands. */
    private void assertCycle(Supplier<Location> pointed, String... targets) {
        for (String target : targets) {
            play("click A RIGHT_CLICK_BLOCK");
            assertEquals("Now your compass is pointing to " + target + ".", read("A"));
            assertEquals(p(target).getLocation(), pointed.get());
        }
    }

    @Test
    void loneClickFindsNoOneInEachBranch() {
        play("join A NORMAL\nclick A RIGHT_CLICK_AIR\nmove A 0 64 0 NETHER\nclick A RIGHT_CLICK_AIR\nsneak A\nclick A RIGHT_CLICK_AIR");
        assertEquals(List.of("No players to track!", "No players to track!", "No players to track!"), p("A").messages);
    }

    @Test
    void overworldClickCyclesThroughPlayersOfThatWorld() {
        play("join A NORMAL\njoin B NORMAL\njoin N NETHER\njoin C NORMAL\nmove C 5 64 5");
        ItemStack old = p("A").getInventory().getItem(EquipmentSlot.HAND);
        // With 3 in the old stack, the asserts below expect the plug-in to empty it and put a
        // fresh compass of 3 in hand.
        old.setAmount(3);
        // N is in the Nether and A skips itself, so the cycle runs B, then C, and wraps back to B.
        assertCycle(p("A")::getCompassTarget, "B", "C", "B");
        play("quit C");
        assertCycle(p("A")::getCompassTarget, "B");
        assertEquals(0, old.getAmount());
        assertEquals(3, p("A").getInventory().getItem(EquipmentSlot.HAND).getAmount());
        assertNull(held("A").getLodestone());
    }

    @Test
    void sneakClickInTheEndSetsAnUntrackedLodestone() {
        play("join A THE_END\njoin B THE_END\njoin S THE_END\nmode S SPECTATOR\njoin C THE_END\nmove C 5 64 5\nsneak A");
        // Spectator S is left out, so only B and C take turns.
        assertCycle(() -> held("A").getLodestone(), "B", "C", "B");
        assertFalse(held("A").isLodestoneTracked());
    }

    @Test
    void plainClickInTheNetherRefreshesTheChosenTarget() {
        // The sneak click picks B; the plain click after B moves expects B's new location on the
        // lodestone.
        play("join A NETHER\njoin B NETHER\njoin C NETHER\nsneak A\nclick A RIGHT_CLICK_AIR\nsneak A\nmove B 7 64 7\nclick A RIGHT_CLICK_AIR");
        assertEquals("Compass updated.", read("A"));
        assertEquals(p("B").getLocation(), held("A").getLodestone());
    }

    @Test
    void overworldMoveMovesTrackersWithCompassInThatWorld() {
        play("join B NORMAL\njoin C NORMAL\njoin A NORMAL\nclick C RIGHT_CLICK_AIR\nclick A RIGHT_CLICK_AIR\nquit C\nmove B 1 64 1");
        Location target = p("A").getCompassTarget(); // offline C skipped
        assertEquals(p("B").getLocation(), target);
        hold("A", Material.STICK);
        play("move B 2 64 2");
        hold("A", Material.COMPASS);
        play("move A 0 64 0 NETHER\nmove B 3 64 3\nmove B 4 64 4 NETHER");
        // The target must be the same object, not just an equal one: any update would have stored
        // B's newer Location, so neither a stick in hand nor differing worlds may move it.
        assertSame(target, p("A").getCompassTarget());
    }

    @Test
    void leftClickOrNoCompassDoesNothingAndSpectatorIsRefused() {
        play("join A NORMAL\njoin B NORMAL\nclick A LEFT_CLICK_AIR");
        hold("A", Material.STICK);
        play("click A RIGHT_CLICK_AIR");
        hold("A", Material.COMPASS);
        play("mode B SPECTATOR\nclick A RIGHT_CLICK_AIR\nmove A 0 64 0 NETHER\nmove B 0 64 0 NETHER\nsneak A\nclick A RIGHT_CLICK_AIR\nsneak A\nclick A RIGHT_CLICK_AIR");
        assertEquals(List.of("No players to track!", "No players to track!", "No players to track!"), p("A").messages);
    }
}
