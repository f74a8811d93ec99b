// Stand-in for Minecraft's PlayerInventory: main, armour and offhand slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] slots = new class_1799[41];

    {
        Arrays.fill(slots, new class_1799(null));
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }
}
