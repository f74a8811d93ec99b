// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public double x, y, z;
    public boolean glowing, invulnerable;
    public int fireTicks;

    public UUID method_5667() {
        return uuid;
    }

    public class_238 method_5829() {
        // Every entity gets a box 0.6 wide and 0.6 tall here, while Minecraft sizes it by entity
        // type.
        return new class_238(x - .3, y, z - .3, x + .3, y + .6, z + .3);
    }

    public double method_23318() {
        return y;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5646() {
        fireTicks = 0;
    }

    public void method_31472() {
        world.entities.remove(this);
    }
}
