// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A status effect instance: the effect, ticks left and amplifier. */
public class class_1293 {
    final String effect;
    int duration;
    private final int amplifier;

    public class_1293(String effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1293(String effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier);
    }

    @Override
    public String toString() {
        return effect + " " + amplifier + " (" + duration + " ticks)";
    }
}
