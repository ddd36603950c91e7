// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** What the client does with the packets it gets. */
public interface class_2602 {
    void method_11112(class_2604 packet);
}
