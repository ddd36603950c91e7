// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** A server world. Its new entities reach the client through their spawn packets. */
public class class_3218 extends class_1937 {
    final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        server.worlds.put(key, this);
    }

    /** Particles: nothing is drawn here. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }

    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.stream().filter(e -> !e.isRemoved() && e.uuid.equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        server.toClient.add(entity.method_18002());
        return true;
    }
}
