// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Item groups, as tokens. */
public class class_7706 {
    public static final Object field_41060 = new Object();
}
