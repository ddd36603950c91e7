// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A tooltip context: only a type here. */
public interface class_1836 {
}
