// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Damage sources. */
public class class_8109 {
    /** The generic source. */
    public class_1282 method_48831() {
        return new class_1282();
    }
}
