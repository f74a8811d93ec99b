// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public class class_1294 {
    /**
     * Effects are plain name strings here, while Minecraft's StatusEffects holds effect objects.
     */
    public static final String field_5904 = "Speed", field_5910 = "Strength", field_5924 = "Regeneration",
            field_5912 = "Glowing", field_5914 = "Health Boost";
}
