// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/** The server: its worlds, the work handed to it, and the packets it sends the client. */
public class MinecraftServer {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final List<class_2596<class_2602>> toClient = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** First the work handed to execute, then every world's entities, then END_SERVER_TICK. */
    public void tick() {
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        new ArrayList<>(worlds.values()).forEach(class_1937::tickEntities);
        ServerTickEvents.END_SERVER_TICK.handlers().forEach(handler -> handler.onEndTick(this));
    }
}
