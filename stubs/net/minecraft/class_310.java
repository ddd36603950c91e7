// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/** The client, playing on its own server. */
public class class_310 implements class_2602 {
    private static class_310 instance;
    /** The client-side player, or null. */
    public class_1657 field_1724;
    /** What the cross-hair hits, or null. */
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    /** The HUD of the last frame. */
    public class_332 frame;
    private final MinecraftServer server;
    private final class_3222 serverPlayer;
    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_1297> drawn = new HashSet<>();

    public class_310(MinecraftServer server, class_3222 serverPlayer, class_1657 player) {
        instance = this;
        this.server = server;
        this.serverPlayer = serverPlayer;
        this.field_1724 = player;
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void method_11112(class_2604 packet) {
        entities.add(packet.entity);
    }

    /**
     * One tick in the game's order: the client tick, the packets it sent handed to the server, the
     * server tick, the packets the server sent, then a frame.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        if (field_1724 != null) {
            field_1724.method_5814(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
            field_1724.yaw = serverPlayer.yaw;
            field_1724.pitch = serverPlayer.pitch;
        }
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(this));
        for (Map.Entry<class_2960, class_2540> packet : ClientPlayNetworking.SENT) {
            ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(packet.getKey());
            if (receiver != null) {
                receiver.receive(server, serverPlayer, null, packet.getValue(), null);
            }
        }
        ClientPlayNetworking.SENT.clear();
        server.tick();
        server.toClient.forEach(packet -> packet.method_11054(this));
        server.toClient.clear();

        frame = new class_332(854, 480);
        HudRenderCallback.EVENT.handlers().forEach(callback -> callback.onHudRender(frame, 1.0F));
        entities.removeIf(class_1297::isRemoved);
        for (class_1297 entity : entities) {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(entity.type);
            if (factory != null && drawn.add(entity)) {
                class_1937.log.accept("drawn " + entity + " with " + factory.create(new class_5617.class_5618()).method_3931(entity));
            }
        }
    }
}
