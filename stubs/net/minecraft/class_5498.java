// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** Camera perspectives. */
public enum class_5498 {
    field_26664("first person"), field_26665("third person");

    private final String label;

    class_5498(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
