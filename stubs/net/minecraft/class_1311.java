// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Spawn groups. */
public enum class_1311 {
    field_17715
}
