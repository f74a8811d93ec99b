// Stand-in for Minecraft's ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1799 stack;
    public boolean neverDespawn;

    /**
     * Built from only a stack, unlike Minecraft's ItemEntity, whose constructors also take the
     * world.
     */
    public class_1542(class_1799 stack) {
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_35190() {
        neverDespawn = true;
    }
}
