// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Registry keys. */
public class class_7924 {
    /** The worlds' registry. */
    public static final class_5321<class_2378<class_1937>> field_41223 =
        new class_5321<>(new class_2960("minecraft", "root"), new class_2960("minecraft", "dimension"));
}
