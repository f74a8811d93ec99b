// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3222 extends class_1297 {
    public final class_1661 inventory = new class_1661();
    public final Map<String, class_1293> effects = new LinkedHashMap<>();

    public class_1661 method_31548() {
        return inventory;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    // One effect of each type: a new one replaces the active one.
    public void method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
    }
}
