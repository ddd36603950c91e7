// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Hands: the main hand. */
public enum class_1268 {
    field_5808
}
