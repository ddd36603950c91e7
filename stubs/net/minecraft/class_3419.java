// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Sound categories. */
public enum class_3419 {
    field_15248, field_15251, field_15256
}
