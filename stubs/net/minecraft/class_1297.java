// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** An entity: position, box, velocity and rotation. Its base tick does not move it. */
public abstract class class_1297 {
    public final class_1299<?> type;
    class_1937 world;
    private double x;
    private double y;
    private double z;
    public float yaw;
    public float pitch;
    private class_243 velocity = new class_243(0.0D, 0.0D, 0.0D);
    UUID uuid = UUID.randomUUID();
    private boolean removed;
    private class_4048 dimensions;
    private class_238 box;
    /** No clip. */
    public boolean field_5960;
    /** Velocity changed. */
    public boolean field_6037;
    /** Fall distance. */
    public float field_6017;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions;
        method_5814(0.0D, 0.0D, 0.0D);
        method_5693();
    }

    /** No gravity: the stand-in has none anyway. */
    public void method_5875(boolean noGravity) {
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions;
    }

    /** Takes the size for the pose again and rebuilds the box. */
    public void method_18382() {
        dimensions = method_18377(null);
        method_5814(x, y, z);
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public void method_5773() {
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(method_19538());
    }

    public class_238 method_5829() {
        return box;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = dimensions.width() / 2.0D;
        box = new class_238(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    /** Teleports within the world. */
    public void method_20620(double x, double y, double z) {
        method_5814(x, y, z);
        class_1937.log.accept(String.format("teleport %s to %.2f %.2f %.2f in %s", this, x, y, z, world.method_27983().method_29177()));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.method_1031(dx, dy, dz);
    }

    public void method_31472() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    /** Overridden by the mod; the stand-in never reads it. */
    public boolean method_5862() {
        return false;
    }

    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    float eyeHeight() {
        return dimensions.height() * 0.85F;
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight(), z);
    }

    /** The view vector: yaw 0 looks along +Z, pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** On ground: nothing here lifts an entity off it. */
    public boolean method_24828() {
        return true;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.server : null;
    }

    /** Saves the entity as leaving the world does. */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        nbt.method_25927("UUID", uuid);
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        method_5652(nbt);
        return nbt;
    }

    /** Loads what save wrote, as entering the world does. */
    public void load(class_2487 nbt) {
        uuid = nbt.method_25926("UUID");
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        velocity = new class_243(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        yaw = nbt.method_10583("Yaw");
        pitch = nbt.method_10583("Pitch");
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(type));
    }
}
