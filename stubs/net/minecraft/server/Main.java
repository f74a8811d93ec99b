// Stand-in for the dedicated server's start: loads the mod as Fabric's loader does, then runs ticks.
package net.minecraft.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

public class Main {
    // Creates the class named under entrypoints.main in fabric.mod.json and initializes it.
    public static void loadMods() throws Exception {
        String json = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Takes only the first string entry under main, while Fabric's loader initializes every
        // main entrypoint.
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        main.find();
        ((ModInitializer) Class.forName(main.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
    }

    /**
     * Ignores args and stops after 100 ticks, unlike the server's main, which parses options and
     * runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = server.addWorld(class_1937.field_25179, -64);
        server.addWorld(class_1937.field_25181, 0);
        class_3222 player = overworld.spawn(new class_3222(), 0, 64, 0);
        player.inventory.slots[9] = new class_1799(class_1802.field_8840);
        server.players.players.add(player);
        for (int i = 0; i < 100; i++) {
            server.tick();
        }
        for (class_1293 effect : player.effects.values()) {
            String level = "I II III IV V".split(" ")[effect.amplifier()];
            System.out.println(effect.effect() + " " + level + ", " + effect.duration() + " ticks");
        }
    }
}
