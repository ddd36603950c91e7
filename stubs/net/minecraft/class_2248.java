// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A block, with its one state and its hardness. */
public class class_2248 {
    private final String name;
    final float hardness;
    private final class_2680 state = new class_2680(this);

    class_2248(String name, float hardness) {
        this.name = name;
        this.hardness = hardness;
    }

    public class_2680 method_9564() {
        return state;
    }

    @Override
    public String toString() {
        return name;
    }
}
