/*
 * Server-driven projectile that moves by its velocity each tick and, on the server only, carves a
 * sphere of blocks, damages, knocks back and afflicts nearby living entities except its owner, and
 * emits particles, periodic small blasts and sounds. It detonates and removes itself once its age
 * passes a power-scaled limit. setPowerData supplies the tuning values that the size override,
 * tick logic and particle code all read; until it is called the field defaults apply. Age, owner
 * and power values round-trip through the NBT read and write methods, so a reloaded entity resumes
 * its countdown.
 */
package braterel.entity;

import braterel.HollowPurple;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.joml.Vector3f;

public class HollowPurpleEntity extends class_1297 {

    // unlimited-ish range, limited by maxAge
    private static final int BASE_MAX_AGE = 90;
    /**
     * These intervals are modulos checked against ticksAlive; SPIRAL_INTERVAL drives both the ring
     * particles and the sound.
     */
    private static final int TRAIL_INTERVAL = 6;
    private static final int SPIRAL_INTERVAL = 10;
    private static final int SHOCKWAVE_INTERVAL = 12;

    /**
     * Ticks since spawn, restored from NBT; drives expiry and every periodic effect.
     */
    private int ticksAlive = 0;
    /**
     * Null means no entity is exempt from the damage pass.
     */
    private UUID ownerUuid = null;
    /**
     * Scales hitbox, lifetime, knockback, effect levels and particle sizes; the remaining fields
     * are absolute values used as given.
     */
    private float powerScale = 1f;
    private float damage = 250f;
    private float blockBreakRadius = 5f;
    private float damageRadius = 7.5f;
    private float explosionPower = 10f;

    public HollowPurpleEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public void setOwnerUuid(UUID uuid) {
        this.ownerUuid = uuid;
    }

    public void setPowerData(float powerScale, float damage, float blockBreakRadius, float damageRadius, float explosionPower) {
        this.powerScale = powerScale;
        this.damage = damage;
        this.blockBreakRadius = blockBreakRadius;
        this.damageRadius = damageRadius;
        this.explosionPower = explosionPower;
        // Refreshes dimensions so the new powerScale reaches the size override below.
        this.method_18382();
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        // Square box with a 2.5 floor; powerScale 1 gives 4.0, while 0.5 gives max(2.5, 2.0) =
        // 2.5.
        float size = Math.max(2.5f, 4.0f * powerScale);
        return class_4048.method_18385(size, size);
    }

    @Override
    protected void method_5693() {}

    @Override
    protected void method_5749(class_2487 nbt) {
        // A missing Age tag reads as 0, so an untagged entity starts fresh.
        this.ticksAlive = nbt.method_10550("Age");
        if (nbt.method_25928("Owner")) this.ownerUuid = nbt.method_25926("Owner");
        // PowerScale's presence gates all five values, which the write method always stores
        // together; without it the defaults stay.
        if (nbt.method_10545("PowerScale")) {
            this.powerScale = nbt.method_10583("PowerScale");
            this.damage = nbt.method_10583("Damage");
            this.blockBreakRadius = nbt.method_10583("BlockBreakRadius");
            this.damageRadius = nbt.method_10583("DamageRadius");
            this.explosionPower = nbt.method_10583("ExplosionPower");
            this.method_18382();
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", this.ticksAlive);
        if (this.ownerUuid != null) nbt.method_25927("Owner", this.ownerUuid);
        nbt.method_10548("PowerScale", this.powerScale);
        nbt.method_10548("Damage", this.damage);
        nbt.method_10548("BlockBreakRadius", this.blockBreakRadius);
        nbt.method_10548("DamageRadius", this.damageRadius);
        nbt.method_10548("ExplosionPower", this.explosionPower);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.ticksAlive++;

        // At least BASE_MAX_AGE; powerScale 1 gives ceil(90 × 1.15) = 104 ticks, and powerScale 0
        // gives ceil(72), raised to 90.
        int maxAge = Math.max(BASE_MAX_AGE, class_3532.method_15386(BASE_MAX_AGE * (0.8f + this.powerScale * 0.35f)));
        if (this.ticksAlive > maxAge) {
            // The final blast is created only on the server, but removal runs on both sides.
            if (!this.method_37908().field_9236) {
                this.method_37908().method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(),
                        this.explosionPower, false, class_1937.class_7867.field_40891);
            }
            this.method_31472();
            return;
        }

        class_243 velocity = this.method_18798();
        // Position is set directly from velocity, so the projectile carves blocks in its path
        // rather than stopping at them.
        this.method_5814(this.method_23317() + velocity.field_1352, this.method_23318() + velocity.field_1351, this.method_23321() + velocity.field_1350);

        if (!this.method_37908().field_9236) {
            class_3218 serverWorld = (class_3218) this.method_37908();
            class_2338 center = this.method_24515();

            // Bounds of the scanned cube. blockBreakRadius 5 gives radius 5 and step 1, testing
            // every cell; 12 gives radius 12 and step 2, so only cells with even |x|+|y|+|z| are
            // considered.
            int radius = Math.max(2, class_3532.method_15386(this.blockBreakRadius));
            int blockStep = Math.max(1, class_3532.method_15375(this.blockBreakRadius / 5.0f));
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        double dist = Math.sqrt(x * x + y * y + z * z);
                        if (dist <= this.blockBreakRadius && ((Math.abs(x) + Math.abs(y) + Math.abs(z)) % blockStep == 0)) {
                            class_2338 pos = center.method_10069(x, y, z);
                            class_2680 state = serverWorld.method_8320(pos);
                            // Skips air, blocks with negative hardness and four explicitly
                            // excluded block types; the false argument breaks blocks without
                            // drops.
                            if (!state.method_26215() &&
                                    state.method_26214(serverWorld, pos) >= 0 &&
                                    state.method_26204() != class_2246.field_9987 &&
                                    state.method_26204() != class_2246.field_10398 &&
                                    state.method_26204() != class_2246.field_10027 &&
                                    state.method_26204() != class_2246.field_10499) {
                                serverWorld.method_22352(pos, false);
                            }
                        }
                    }
                }
            }

            // The hitbox is grown by damageRadius on every side, so reach is a box, not a sphere.
            class_238 box = this.method_5829().method_1014(this.damageRadius);
            List<class_1297> entities = serverWorld.method_8335(this, box);
            for (class_1297 entity : entities) {
                if (entity instanceof class_1309 living) {
                    if (this.ownerUuid != null && entity.method_5667().equals(this.ownerUuid)) continue;

                    living.method_5643(this.method_48923().method_48831(), this.damage);

                    // Direction from this center to the target; near-coincident positions fall
                    // back to straight up to avoid normalizing a zero vector.
                    class_243 pushDir = entity.method_19538().method_1020(this.method_19538());
                    if (pushDir.method_1027() < 0.0001) {
                        pushDir = new class_243(0, 1, 0);
                    } else {
                        pushDir = pushDir.method_1029();
                    }
                    // Knock entities away from the center with some upward lift, scaled by power.
                    double pushStrength = 2.8 + this.powerScale * 3.5;
                    // With powerScale 1, horizontal push is 6.3 along the direction and vertical
                    // lift 1.5.
                    entity.method_5762(pushDir.field_1352 * pushStrength, 0.8 + this.powerScale * 0.7, pushDir.field_1350 * pushStrength);
                    entity.field_6037 = true;

                    // Amplifiers have floors; at powerScale 1 they are 0, max(2, 1) = 2 and max(3,
                    // 1) = 3, the last lasting 80 ticks.
                    living.method_6092(new class_1293(class_1294.field_5912, 120, Math.max(0, class_3532.method_15375(this.powerScale / 2.5f))));
                    living.method_6092(new class_1293(class_1294.field_5911, 120, Math.max(2, class_3532.method_15375(this.powerScale))));
                    living.method_6092(new class_1293(class_1294.field_5909, 80, Math.max(3, class_3532.method_15375(this.powerScale * 1.2f))));
                }
            }

            // Called every server tick; the trail and spiral inside it are throttled by
            // ticksAlive.
            spawnProjectileVisuals(serverWorld, velocity);

            if (this.ticksAlive % SHOCKWAVE_INTERVAL == 0) {
                // Smaller blast; explosionPower 10 gives max(2.5, 2.4) = 2.5 every 12 ticks.
                this.method_37908().method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(),
                        Math.max(2.5f, this.explosionPower * 0.24f), false, class_1937.class_7867.field_40891);
            }

            if (this.ticksAlive % SPIRAL_INTERVAL == 0) {
                // Volume is capped at 0.35 and pitch floored at 0.45; powerScale 1 gives 0.23 and
                // 0.76.
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        HollowPurple.HOLLOW_PURPLE_SOUND, class_3419.field_15251,
                        Math.min(0.35f, 0.2f + this.powerScale * 0.03f), Math.max(0.45f, 0.78f - this.powerScale * 0.02f));
            }
        }
    }

    @Override
    public boolean method_5862() {
        return false;
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    private void spawnProjectileVisuals(class_3218 serverWorld, class_243 velocity) {
        // Builds an orthonormal frame around the flight direction. A stationary entity uses +Z,
        // and vertical flight, where the cross product with world up vanishes, uses +X as the side
        // axis.
        class_243 direction = velocity.method_1027() > 0.0001 ? velocity.method_1029() : new class_243(0.0, 0.0, 1.0);
        class_243 side = direction.method_1036(new class_243(0.0, 1.0, 0.0));
        if (side.method_1027() < 0.0001) side = new class_243(1.0, 0.0, 0.0);
        else side = side.method_1029();
        class_243 up = side.method_1036(direction).method_1029();

        // Particle sizes and spreads grow linearly with powerScale; at powerScale 1 the core
        // particle size is 4.0 and the cloud radius 1.35.
        float outerSize = 2.2f + this.powerScale * 0.8f;
        float coreSize = 3.0f + this.powerScale * 1.0f;
        double cloudRadius = 0.8 + this.powerScale * 0.55;
        double spiralRadius = 1.0 + this.powerScale * 0.75;
        class_2390 purpleOuter = new class_2390(new Vector3f(0.6f, 0.0f, 1.0f), outerSize);
        class_2390 purpleCore = new class_2390(new Vector3f(1.0f, 0.7f, 1.0f), coreSize);

        // Particle cloud around the projectile's center.
        serverWorld.method_14199(purpleCore, this.method_23317(), this.method_23318(), this.method_23321(), 5,
                cloudRadius * 0.8, cloudRadius * 0.8, cloudRadius * 0.8, 0.015);
        serverWorld.method_14199(class_2398.field_11215, this.method_23317(), this.method_23318(), this.method_23321(), 4,
                cloudRadius + 0.15, cloudRadius + 0.15, cloudRadius + 0.15, 0.02);
        serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318(), this.method_23321(), 3,
                cloudRadius * 0.45, cloudRadius * 0.45, cloudRadius * 0.45, 0.01);
        serverWorld.method_14199(class_2398.field_11216, this.method_23317(), this.method_23318(), this.method_23321(), 4,
                cloudRadius * 0.75, cloudRadius * 0.75, cloudRadius * 0.75, 0.015);

        if (this.ticksAlive % TRAIL_INTERVAL == 0) {
            // The trail point sits 1.3 + 0.4 × powerScale blocks behind along the flight
            // direction, which is 1.7 at powerScale 1.
            class_243 behind = this.method_19538().method_1020(direction.method_1021(1.3 + this.powerScale * 0.4));
            serverWorld.method_14199(purpleOuter, behind.field_1352, behind.field_1351, behind.field_1350, 4,
                    cloudRadius * 0.72, cloudRadius * 0.72, cloudRadius * 0.72, 0.015);
            serverWorld.method_14199(class_2398.field_11216, behind.field_1352, behind.field_1351, behind.field_1350, 2,
                    cloudRadius * 0.42, cloudRadius * 0.42, cloudRadius * 0.42, 0.01);
        }

        if (this.ticksAlive % SPIRAL_INTERVAL == 0) {
            for (int i = 0; i < 3; i++) {
                // Three points 45° apart on a ring perpendicular to flight. The base angle grows
                // 0.35 rad per tick of age, so successive bursts ten ticks apart rotate by 3.5
                // rad.
                double angle = this.ticksAlive * 0.35 + (Math.PI / 4.0) * i;
                class_243 ringOffset = side.method_1021(Math.cos(angle) * spiralRadius)
                        .method_1019(up.method_1021(Math.sin(angle) * spiralRadius));
                class_243 ringPos = this.method_19538().method_1019(ringOffset);
                serverWorld.method_14199(purpleOuter, ringPos.field_1352, ringPos.field_1351, ringPos.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
                serverWorld.method_14199(class_2398.field_11248, ringPos.field_1352, ringPos.field_1351, ringPos.field_1350, 1, 0.08, 0.08, 0.08, 0.0);
            }
        }
    }
}
