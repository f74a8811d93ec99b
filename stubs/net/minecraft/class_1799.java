// Stand-in for Minecraft's ItemStack; a null item is the empty stack.
package net.minecraft;

public class class_1799 {
    public class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }
}
