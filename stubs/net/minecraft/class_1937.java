// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A world: blocks in a map (air where unset) and entities in a list. Sounds and explosions are
 * printed as one line each, through log.
 */
public class class_1937 {
    /** Where every line a player would see or hear goes. */
    public static Consumer<String> log = System.out::println;
    /** Is client. */
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    private final class_5321<class_1937> key;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();

    public class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        return blocks.remove(pos) != null;
    }

    /** Entities whose box overlaps the given one, but for the given entity and removed ones. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.method_5829().intersects(box)).toList();
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean fire, class_7867 kind) {
        log.accept(String.format("explosion power %.2f at %.2f %.2f %.2f", power, x, y, z));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        log.accept(String.format("sound %s at %.2f %.2f %.2f", sound.id(), x, y, z));
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public List<class_1297> entities() {
        return entities;
    }

    /** Ticks every entity that is not removed, then drops the removed ones. */
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && entity.world == this) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::isRemoved);
    }

    /** Explosion kinds. */
    public enum class_7867 {
        field_40891
    }
}
