// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A damage source: only a type here. */
public class class_1282 {
}
