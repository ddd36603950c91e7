// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** An entity's spawn packet. The client here is handed the server's entity itself. */
public class class_2604 implements class_2596<class_2602> {
    final class_1297 entity;

    public class_2604(class_1297 entity) {
        this.entity = entity;
    }

    @Override
    public void method_11054(class_2602 listener) {
        listener.method_11112(this);
    }
}
