// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A particle effect: only a type here, as nothing is drawn. */
public class class_2394 {
}
