/*
 * Binds one online player who carries the egg item, keeps status effects on them while they hold
 * it, and keeps any egg they drop from being lost to the void. A server end-of-tick callback
 * drives everything through one shared tick counter. Every 100 ticks it either scans all players
 * for a new bearer or rechecks the bound one, and every tick it guards the dropped eggs it tracks.
 * When the bound bearer no longer holds the egg, eggs lying near them are added to a map from
 * entity id to world, then the binding is cleared so the next scan can pick a new bearer. A
 * tracked egg that sinks below the world is discarded and replaced by an egg block in the End.
 */
package com.ixvibex.eggbound;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class EggboundMod implements ModInitializer {
    public static final String MOD_ID = "eggbound";
    
    /**
     * Shared by every schedule; each one fires when the counter is a multiple of its interval.
     */
    private static int tickCounter = 0;
    private static final int GLOBAL_PLAYER_SCAN_TICKS = 100;
    private static final int LOCKED_PLAYER_CHECK_TICKS = 100;
    
    /**
     * Longer than the 100-tick recheck, so effects applied at tick 100 run until 240 and are
     * renewed at 200 with 40 ticks to spare.
     */
    private static final int EFFECT_DURATION_TICKS = 140;
    // Every tick, as the game discards an egg that falls far into the void well within 100 ticks.
    private static final int TRACKED_EGG_CHECK_TICKS = 1;
    private static final double DROP_SCAN_RANGE = 16.0d;
    /**
     * Id of the single bound bearer, or null when nobody is bound; set only by the global scan and
     * cleared when the bearer leaves or no longer holds the egg.
     */
    private static UUID lockedEggBearer = null;
    /**
     * Egg entity id mapped to the world it was found in, so the entity can be looked up again in
     * that world each tick.
     */
    private static final Map<UUID, class_5321<class_1937>> trackedDroppedEggs = new HashMap<>();

    @Override
    public void onInitialize() {
        System.out.println("Eggbound loaded!");
        ServerTickEvents.END_SERVER_TICK.register(EggboundMod::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        tickCounter++;
        
        // if no player is bound, scan all players
        if (lockedEggBearer == null) {
            if (tickCounter % GLOBAL_PLAYER_SCAN_TICKS == 0) {
                scanAllPlayersForEgg(server);
            }
        }
        // if a player is bound, only check them
        else {
            if (tickCounter % LOCKED_PLAYER_CHECK_TICKS == 0) {
                checkLockedEggBearer(server);
            }
        }
        
        if (tickCounter % TRACKED_EGG_CHECK_TICKS == 0) {
            protectTrackedDroppedEggs(server);
        }
        
        // reset counter every 10 mins just to keep numbers a lil smaller :p
        if (tickCounter >= 12000) {
            // 12000 is a multiple of 100, so resetting here keeps the 100-tick cadence: the check
            // at 12000 runs, then the next one comes at 100.
            tickCounter = 0;
        }
    }

    private static void scanAllPlayersForEgg(MinecraftServer server) {
        // Binds the first player in list order who holds the egg and stops; any other carrier
        // stays unbound until this binding is cleared.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (hasDragonEgg(player)) {
                lockedEggBearer = player.method_5667();
                applyEggBearerEffects(player);
                return;
            }
        }
    }

    private static void checkLockedEggBearer(MinecraftServer server) {
        class_3222 player = server.method_3760().method_14602(lockedEggBearer);
        
        //unbind if the player left
        if (player == null) {
            lockedEggBearer = null;
            return;
        }

        if (hasDragonEgg(player)) {
            applyEggBearerEffects(player);
            return;
        }

        // if egg bearer doesnt have egg then scan near player then unbind
        scanNearPlayerForDroppedEgg(server, player);
        // Clearing after the nearby scan lets the next global scan, 100 ticks later, bind whoever
        // picked the egg up.
        lockedEggBearer = null;
    }

    private static boolean hasDragonEgg(class_3222 player) {
        // check inventory for egg
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            // Walks every slot index up to the inventory size and returns true on the first stack
            // that is the egg item; an inventory with no slots gives false.
            if (player.method_31548().method_5438(slot).method_31574(class_1802.field_8840)) return true;
        }
        return false;
    }

    private static void applyEggBearerEffects(class_3222 player) {
        // The effect set depends only on whether the player's current world key equals the End's
        // key.
        boolean inEnd = player.method_51469().method_27983().equals(class_1937.field_25181);
        
        if (inEnd) {
            // In the End the third constructor arguments are 1, 1, 0 and 4; elsewhere all four are
            // 0 and one effect is swapped for a different one.
            player.method_6092(new class_1293(class_1294.field_5904, EFFECT_DURATION_TICKS, 1, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5910, EFFECT_DURATION_TICKS, 1, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5912, EFFECT_DURATION_TICKS, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5914, EFFECT_DURATION_TICKS, 4, true, false, true));
        } else {
            player.method_6092(new class_1293(class_1294.field_5904, EFFECT_DURATION_TICKS, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5910, EFFECT_DURATION_TICKS, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5924, EFFECT_DURATION_TICKS, 0, true, false, true));
            player.method_6092(new class_1293(class_1294.field_5912, EFFECT_DURATION_TICKS, 0, true, false, true));
        }
    }

    private static void scanNearPlayerForDroppedEgg(MinecraftServer server, class_3222 player) {
        class_3218 world = player.method_51469();
        // The search box extends 16 blocks past the player's own bounding box on every side.
        class_238 searchBox = player.method_5829().method_1014(DROP_SCAN_RANGE);
        
        // search for drops near player
        for (class_1542 itemEntity : world.method_8390(
                class_1542.class,
                searchBox,
                entity -> entity.method_6983().method_31574(class_1802.field_8840))) {
            trackAndProtectDroppedEgg(server, world, itemEntity);
        }
    }

    private static void trackAndProtectDroppedEgg(MinecraftServer server, class_3218 world, class_1542 itemEntity) {
        // Putting an id that is already tracked only overwrites its world, so repeated scans add
        // no duplicate entries.
        trackedDroppedEggs.put(itemEntity.method_5667(), world.method_27983());
        protectEggItemEntity(server, world, itemEntity);
    }

    private static void protectTrackedDroppedEggs(MinecraftServer server) {
        if (trackedDroppedEggs.isEmpty()) return; // no need to protect nothing :p

        // Stale ids are collected first and removed after the loop. The loop runs over a copy,
        // because a void return removes its egg from the map while the loop runs.
        Set<UUID> eggsToRemove = new HashSet<>();
        
        for (var entry : new HashMap<>(trackedDroppedEggs).entrySet()) {
            UUID eggId = entry.getKey();
            class_5321<class_1937> worldKey = entry.getValue();
            class_3218 world = server.method_3847(worldKey);
            
            // A world key that no longer resolves to a loaded world drops the entry.
            if (world == null) {
                eggsToRemove.add(eggId);
                continue;
            }
            
            class_1297 entity = world.method_66347(eggId);
            // Entries whose id no longer resolves to an item entity in the recorded world are
            // dropped, as are item entities whose stack has stopped being the egg.
            if (entity instanceof class_1542 itemEntity) {
                // check if the item is still a dragon egg
                if (!itemEntity.method_6983().method_31574(class_1802.field_8840)) {
                    eggsToRemove.add(eggId);
                    continue;
                }
                
                protectEggItemEntity(server, world, itemEntity);
            } else {
                eggsToRemove.add(eggId);
            }
        }
        
        for (UUID eggId : eggsToRemove) {
            trackedDroppedEggs.remove(eggId);
        }
    }

    private static void protectEggItemEntity(MinecraftServer server, class_3218 currentWorld, class_1542 itemEntity) {
        // These calls run on every tracked egg each tick, not only once when it is first found.
        itemEntity.method_5834(true);
        itemEntity.method_5684(true);
        itemEntity.method_35190();
        itemEntity.method_5646();
        
        // check if egg fell into the void
        int voidY = currentWorld.method_31607() - 16;
        // The threshold is 16 blocks under the world's minimum height: with a bottom of 0, an egg
        // at y -17 is respawned but one at exactly -16 is not.
        if (itemEntity.method_23318() < voidY) {
            respawnEggAtEndFountain(server, itemEntity);
        }
    }

    private static void respawnEggAtEndFountain(MinecraftServer server, class_1542 oldEggEntity) {
        class_3218 endWorld = server.method_3847(class_1937.field_25181);
        // If the End is unavailable the old egg is left in place and stays tracked, so the next
        // tick tries again.
        if (endWorld == null) return;

        // discard old egg item entity
        trackedDroppedEggs.remove(oldEggEntity.method_5667());
        oldEggEntity.method_31472();

        // place new egg, one block higher if the spot is taken
        class_2338 respawnPos = new class_2338(0, 75, 0);
        if (!endWorld.method_8320(respawnPos).method_26215()) {
            respawnPos = respawnPos.method_10084();
        }
        endWorld.method_8501(respawnPos, class_2246.field_10081.method_9564());

        server.method_3760().method_43514(
                class_2561.method_43470("The Dragon Egg escaped the void and returned to the End Fountain."),
                false
        );
    }
}
