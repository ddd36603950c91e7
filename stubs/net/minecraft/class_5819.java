// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.Random;

/** A world's random. */
public class class_5819 {
    private final Random random = new Random();

    public double method_43058() {
        return random.nextDouble();
    }
}
