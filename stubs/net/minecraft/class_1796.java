// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Item cooldowns, kept as set. */
public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        cooldowns.put(item, ticks);
    }

    public int get(class_1792 item) {
        return cooldowns.getOrDefault(item, 0);
    }
}
