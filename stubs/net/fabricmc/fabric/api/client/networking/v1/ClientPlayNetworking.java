// Stand-in for Fabric Loader and Fabric API: not the real ones, only what the mod uses.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** The packets the client sent this tick, in order, until the client hands them to the server. */
public final class ClientPlayNetworking {
    public static final List<Map.Entry<class_2960, class_2540>> SENT = new ArrayList<>();

    public static void send(class_2960 id, class_2540 buf) {
        SENT.add(Map.entry(id, buf));
    }
}
