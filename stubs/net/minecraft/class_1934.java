// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Game modes: survival, creative and spectator. */
public enum class_1934 {
    field_9215, field_9220, field_9219
}
