// Stand-in for Minecraft's BlockState; a null block is air.
package net.minecraft;

public record class_2680(class_2248 block) {
    public boolean method_26215() {
        return block == null;
    }
}
