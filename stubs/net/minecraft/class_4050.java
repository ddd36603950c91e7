// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** An entity's pose: only a type here, and the stand-in passes null for it. */
public enum class_4050 {
}
