// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

/** The server-side player. */
public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();

    public class_3222(class_3218 world, UUID uuid, class_1661 inventory) {
        super(world, uuid, inventory);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        method_14251(world, x, y, z, yaw, pitch);
        return true;
    }

    /** Teleports, moving the player to the other world first when it is another. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != this.world) {
            this.world.entities.remove(this);
            this.world = world;
            world.entities.add(this);
        }
        this.yaw = yaw;
        this.pitch = pitch;
        method_20620(x, y, z);
    }
}
