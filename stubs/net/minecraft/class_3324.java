// Stand-in for Minecraft's PlayerManager.
package net.minecraft;

import java.util.*;

public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(p -> p.uuid.equals(id)).findFirst().orElse(null);
    }

    /**
     * Ignores overlay and reaches no player: it only records and prints the text.
     */
    public void method_43514(class_2561 text, boolean overlay) {
        sent.add(text.string());
        System.out.println(text.string());
    }
}
