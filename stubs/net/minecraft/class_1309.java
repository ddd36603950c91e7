// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A living entity: health, status effects, and movement by its velocity, which then fades. */
public class class_1309 extends class_1297 {
    private float health = 20.0F;
    private final Map<String, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_5643(class_1282 source, float amount) {
        if (isRemoved()) {
            return false;
        }
        health -= amount;
        class_1937.log.accept(String.format("%s took %.1f damage, health %.1f", this, amount, Math.max(0.0F, health)));
        if (health <= 0.0F) {
            class_1937.log.accept(this + " died");
            method_31472();
        }
        return true;
    }

    /** Keeps one effect of each kind: the newest. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public float health() {
        return health;
    }

    public Collection<class_1293> effects() {
        return effects.values();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 velocity = method_18798();
        method_5814(method_23317() + velocity.field_1352, method_23318() + velocity.field_1351, method_23321() + velocity.field_1350);
        method_18799(velocity.method_1021(0.91D));
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = nbt.method_10583("Health");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }
}
