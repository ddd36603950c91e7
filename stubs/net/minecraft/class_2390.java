// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import org.joml.Vector3f;

/** A dust particle of a colour and size. */
public class class_2390 extends class_2394 {
    public class_2390(Vector3f color, float size) {
    }
}
