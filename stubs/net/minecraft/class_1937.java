// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(), field_25181 = new class_5321<>();
    public final List<class_1297> entities = new ArrayList<>();
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    final class_5321<class_1937> key;
    final int bottomY;

    class_1937(class_5321<class_1937> key, int bottomY) {
        this.key = key;
        this.bottomY = bottomY;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public int method_31607() {
        return bottomY;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5829().meets(box) && filter.test(e)).toList();
    }

    public class_1297 method_66347(UUID id) {
        return entities.stream().filter(e -> e.uuid.equals(id)).findFirst().orElse(null);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, new class_2680(null));
    }

    /**
     * Stores a block at any position and returns nothing, while Minecraft's setBlockState returns
     * a boolean and refuses positions outside the height limits.
     */
    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    // Spawns the entity here, taking it out of the world it was in.
    public <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        if (entity.world != null) entity.world.entities.remove(entity);
        entity.world = this;
        entity.x = x;
        entity.y = y;
        entity.z = z;
        entities.add(entity);
        return entity;
    }
}
