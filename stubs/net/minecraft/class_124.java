// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Formatting codes. */
public enum class_124 {
    field_1080, field_1075, field_1076, field_1067, field_1062, field_1064
}
