// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.UUID;

/** A player: messages, inventory, item cooldowns and flying flags. The main hand is slot 0. */
public class class_1657 extends class_1309 {
    private static final class_1299<class_1657> TYPE = new class_1299<>(null, class_4048.method_18385(0.6F, 1.8F));
    private final class_1661 inventory;
    private final class_1796 cooldowns = new class_1796();
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1937 world, UUID uuid, class_1661 inventory) {
        super(TYPE, world);
        this.uuid = uuid;
        this.inventory = inventory;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        class_1937.log.accept((actionBar ? "action bar: " : "chat: ") + message);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** Sends the abilities to the client, which here reads the same object. */
    public void method_7355() {
    }

    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(0);
    }

    @Override
    float eyeHeight() {
        return 1.62F;
    }

    @Override
    public String toString() {
        return "player";
    }
}
