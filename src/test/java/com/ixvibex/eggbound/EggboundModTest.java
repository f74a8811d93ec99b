/*
 * Tests the egg mod by loading it once through Main.loadMods and driving a fresh stub server with
 * server.tick, which runs the registered end-tick listeners. The tests expect the mod to act only
 * on ticks that are multiples of 100. The static ticks counter is kept equal to the ticks run so
 * far, so toCheck always stops just after such a tick. Players join with the egg in slot 20, loose
 * eggs are item entities spawned in a world, and the assertions read the effects, entity flags,
 * blocks and broadcast texts that result.
 */
package com.ixvibex.eggbound;

import static net.minecraft.class_1294.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.*;

public class EggboundModTest {
    static final class_1792 EGG = class_1802.field_8840;
    /**
     * Static because JUnit builds a new instance for each test while the mod's state carries over;
     * every place that calls server.tick also increments it.
     */
    static int ticks;
    MinecraftServer server = new MinecraftServer();
    class_3218 overworld = server.addWorld(class_1937.field_25179, -64);
    class_3218 end = server.addWorld(class_1937.field_25181, 0);

    @BeforeClass
    public static void load() throws Exception {
        Main.loadMods();
    }

    // The mod's state is static: on a new empty server one check unbinds the last bearer and drops its eggs.
    @Before
    public void toCheck() {
        // At least one tick always runs, so a call made on a check tick, say at ticks 200, runs on
        // to 300 instead of returning at once.
        do {
            server.tick();
        } while (++ticks % 100 != 0);
    }

    class_3222 join(class_1792 item) {
        class_3222 player = overworld.spawn(new class_3222(), 0, 64, 0);
        player.inventory.slots[20] = new class_1799(item);
        server.players.players.add(player);
        return player;
    }

    // A bearer loses the egg while these eggs lie near him.
    List<class_1542> tracked(double... xs) {
        class_3222 bearer = join(EGG);
        toCheck();
        bearer.inventory.slots[20].item = null;
        List<class_1542> eggs = new ArrayList<>();
        for (double x : xs) {
            eggs.add(overworld.spawn(new class_1542(new class_1799(EGG)), x, 64, 0));
            // A burning egg lets a test see protection reset fireTicks to 0.
            eggs.get(eggs.size() - 1).fireTicks = 100;
        }
        toCheck();
        return eggs;
    }

    static class_1293 effect(String type, int amplifier) {
        return new class_1293(type, 140, amplifier, true, false, true);
    }

    @Test
    public void loadedModBindsFirstHolderOnTheHundredthTickAndRefreshesTheSetOfHisWorld() {
        class_3222 none = join(null), first = join(EGG), second = join(EGG);
        // Starting from a count of 100k, this stops at 100k+99, one tick before the next check.
        for (int i = 0; i < 99; i++, ticks++) {
            server.tick();
        }
        assertTrue(first.effects.isEmpty());
        toCheck();
        assertEquals(List.of(effect(field_5904, 0), effect(field_5910, 0), effect(field_5924, 0), effect(field_5912, 0)),
                List.copyOf(first.effects.values()));
        assertTrue(none.effects.isEmpty() && second.effects.isEmpty());
        end.spawn(first, 0, 64, 0);
        // Clearing matters because a put on an existing key keeps its old place in the
        // LinkedHashMap, which would hide the order of the End set.
        first.effects.clear();
        toCheck();
        assertEquals(List.of(effect(field_5904, 1), effect(field_5910, 1), effect(field_5912, 0), effect(field_5914, 4)),
                List.copyOf(first.effects.values()));
    }

    @Test
    public void bearerWhoLeavesIsUnboundAndAnotherHolderBound() {
        class_3222 bearer = join(EGG), other = join(EGG);
        toCheck();
        server.players.players.remove(bearer);
        // This first check only unbinds, so the other holder has no effects until the following
        // check.
        toCheck();
        assertTrue(other.effects.isEmpty());
        toCheck();
        assertEquals(4, other.effects.size());
    }

    @Test
    public void bearerWithoutEggIsUnboundAndEggsNearHimProtected() {
        // Eggs at x 10 and 17, measured from the bearer at x 0, fall on either side of the
        // protected distance.
        List<class_1542> eggs = tracked(10, 17);
        class_1542 near = eggs.get(0);
        assertTrue(near.glowing && near.invulnerable && near.neverDespawn && near.fireTicks == 0);
        assertFalse(eggs.get(1).glowing);
        class_3222 other = join(EGG);
        toCheck();
        assertEquals(4, other.effects.size());
    }

    @Test
    public void trackedEggsAreProtectedUntilChangedOrGone() {
        List<class_1542> eggs = tracked(1, 2, 3);
        class_1542 kept = eggs.get(0), changed = eggs.get(1), gone = eggs.get(2);
        kept.glowing = changed.glowing = false;
        changed.stack.item = new class_1792();
        gone.method_31472();
        join(EGG); // a bearer is bound at this check
        toCheck();
        assertTrue(kept.glowing);
        // eggs again, they are no longer tracked
        changed.stack.item = EGG;
        overworld.spawn(gone, 1, 64, 0).glowing = false;
        toCheck();
        assertFalse(changed.glowing || gone.glowing);
    }

    @Test
    public void eggsBelowTheVoidReturnToTheEndOnceThereIsOneWhileAnotherStaysProtected() {
        server.worlds.remove(class_1937.field_25181);
        List<class_1542> eggs = tracked(1, 2, 3);
        // Two eggs drop to 17 below the overworld bottom of -64, while the third stays at y 64.
        eggs.get(0).y = eggs.get(1).y = -81;
        toCheck();
        // The bearer plus three eggs: with no End to send them to, the low eggs are kept.
        assertEquals(4, overworld.entities.size());
        server.worlds.put(class_1937.field_25181, end);
        eggs.get(2).glowing = false;
        server.tick(); // one tick, not 100: by then the game would discard a falling egg
        ticks++;
        // Index 0 is the bearer, and only the third egg remains, so both low eggs have left the
        // overworld.
        assertEquals(List.of(eggs.get(2)), overworld.entities.subList(1, overworld.entities.size()));
        assertTrue(eggs.get(2).glowing);
        assertEquals(class_2246.field_10081, end.method_8320(new class_2338(0, 75, 0)).block());
        assertEquals(class_2246.field_10081, end.method_8320(new class_2338(0, 76, 0)).block());
        assertEquals(2, server.players.sent.size());
    }
}
