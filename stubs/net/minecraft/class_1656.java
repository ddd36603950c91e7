// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A player's abilities: may fly, flying. */
public class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
}
