// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {
    public final class_3324 players = new class_3324();
    public final Map<class_5321<class_1937>, class_3218> worlds = new HashMap<>();

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 addWorld(class_5321<class_1937> key, int bottomY) {
        return worlds.computeIfAbsent(key, k -> new class_3218(k, bottomY));
    }

    public void tick() {
        // A tick only runs the end-tick listeners, unlike Minecraft, which also ticks worlds and
        // entities.
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }
}
