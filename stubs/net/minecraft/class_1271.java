// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A use result: the value and whether the hand swings. */
public record class_1271<T>(T value, boolean swing) {
    public static <T> class_1271<T> method_29237(T value, boolean swing) {
        return new class_1271<>(value, swing);
    }
}
