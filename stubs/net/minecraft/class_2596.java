// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A packet, applied to its listener. */
public interface class_2596<T> {
    void method_11054(T listener);
}
