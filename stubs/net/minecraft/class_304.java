// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** A key binding: held now, and the presses not yet taken. */
public class class_304 {
    /** The GLFW key code. */
    public final int key;
    private boolean held;
    private int presses;

    public class_304(String name, int key, String category) {
        this.key = key;
    }

    public boolean method_1434() {
        return held;
    }

    /** Takes one queued press. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void setHeld(boolean held) {
        if (held && !this.held) {
            presses++;
        }
        this.held = held;
    }
}
