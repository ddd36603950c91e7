// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A renderer factory. */
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** The factory's context. */
    class class_5618 {
    }
}
