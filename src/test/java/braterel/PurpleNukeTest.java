/*
 * Checks the B projectile and the N blast by holding keys for set numbers of ticks and then
 * reading positions, velocity, broken blocks, damage lines and explosion lines. Expected figures
 * such as 65.62 are the player's y of 64 plus 1.62 for the eyes. Several tests also build
 * projectiles by hand to check the owner rule, the minimum hitbox and lifetime, and the power cap.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import braterel.entity.HollowPurpleEntity;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class PurpleNukeTest extends GameTest {
    HollowPurpleEntity projectile() {
        // Takes the first HollowPurpleEntity in the world and throws if there is none.
        return (HollowPurpleEntity) game.world.entities().stream().filter(e -> e instanceof HollowPurpleEntity).findFirst().orElseThrow();
    }

    List<String> explosions() {
        return lines.stream().filter(line -> line.startsWith("explosion")).toList();
    }

    @Test
    void hollowPurpleFiresAProjectileAhead() {
        // Holding B for 40 ticks runs 41 ticks and fires once, so the sound is logged once.
        // PurpleFallImmunity is expected to be present but false.
        run("use", "hold b 40");
        assertEquals(1, count("sound hollow-purple-6mzxkn5h:hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1 at 0.50 64.00 0.50"));
        HollowPurpleEntity projectile = projectile();
        // Spawned 3 blocks ahead of the eyes, then one tick of flight at 1.82 a tick along +Z.
        assertEquals(3.5D + 1.82D, projectile.method_23321(), 1.0E-4D);
        assertEquals(65.62D, projectile.method_23318(), 1.0E-4D);
        assertEquals(1.82D, projectile.method_18798().field_1350, 1.0E-4D);
        assertTrue(game.item.method_7969().method_10545("PurpleFallImmunity"));
        assertFalse(game.item.method_7969().method_10577("PurpleFallImmunity"));
    }

    @Test
    void clientDrawsTheProjectileOnceWithItsTexture() {
        run("use", "hold b 40", "wait 5");
        // Over all those ticks, the client renderer logs exactly one draw, using the white
        // texture.
        assertEquals(1, count("drawn hollow-purple-6mzxkn5h:braterel with minecraft:textures/misc/white.png"));
    }

    @Test
    void projectileCarvesKillsAndExplodes() {
        run("use");
        class_1309 mob = mob(0.5, 64, 30.5);
        // The fill is 7 × 7 × 31 blocks around the path along +Z, and a mob waits at z 30.5 inside
        // it.
        run("fill -3 60 10 3 66 40", "hold b 40");
        // One tick of flight: only cells within 16.8 of the centre whose |x|+|y|+|z| is a multiple of 3 break.
        class_2338 centre = projectile().method_24515();
        for (int x = -3; x <= 3; x++) {
            for (int y = 60; y <= 66; y++) {
                for (int z = 10; z <= 40; z++) {
                    int dx = x - centre.method_10263(), dy = y - centre.method_10264(), dz = z - centre.method_10260();
                    // The expected pattern is recomputed for each cell, relative to the
                    // projectile's block position after that one tick.
                    boolean breaks = Math.sqrt(dx * dx + dy * dy + dz * dz) <= 16.8D && (Math.abs(dx) + Math.abs(dy) + Math.abs(dz)) % 3 == 0;
                    assertEquals(!breaks, blockAt(x, y, z), x + " " + y + " " + z);
                }
            }
        }
        run("wait 200");
        assertTrue(mob.isRemoved());
        assertEquals(20.0F, game.player.health());
        List<String> explosions = explosions();
        // The first 25 characters of a line cover "explosion power 3.24 at 0", so this counts
        // power-3.24 shockwaves whose x starts with 0; 14 are expected.
        assertEquals(14, Collections.frequency(explosions.stream().map(line -> line.substring(0, 25)).toList(), "explosion power 3.24 at 0"));
        // The last one, at age 177, before that tick's move: 3.5 + 176 × 1.82 along +Z.
        assertEquals("explosion power 13.50 at 0.50 65.62 323.82", explosions.get(explosions.size() - 1));
        assertTrue(game.world.entities().stream().noneMatch(e -> e instanceof HollowPurpleEntity));
    }

    @Test
    void savedAndLoadedProjectileKeepsItsFlight() {
        // The mob, 25 blocks beside the path, is within reach only of the hitbox that PowerScale sizes.
        run("use", "hold b 40", "wait 2", "save", "mob 25.5 64 60.5", "wait 248");
        List<String> withSave = explosions();
        assertEquals(1, count("example:mob took 370.0 damage, health 0.0"));
        // The loaded projectile, still within reach of the player, still knows its owner.
        assertEquals(20.0F, game.player.health());
        // stream().toList() made withSave a separate list, so clearing the lines in start does not
        // touch it. The same run without the save must log the same explosions.
        start();
        run("use", "hold b 40", "wait 2", "mob 25.5 64 60.5", "wait 248");
        assertEquals(explosions(), withSave);
    }

    @Test
    void projectileHitsAllButItsOwner() {
        // An owned projectile placed three blocks in front of the player leaves the player at full
        // health after a tick, while an unowned one in the same spot removes the player.
        HollowPurpleEntity owned = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, game.world);
        owned.setOwnerUuid(game.player.method_5667());
        owned.method_5814(0.5D, 64.0D, 3.0D);
        game.world.method_8649(owned);
        game.ticks(1);
        assertEquals(20.0F, game.player.health());

        HollowPurpleEntity unowned = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, game.world);
        unowned.method_5814(0.5D, 64.0D, 3.0D);
        game.world.method_8649(unowned);
        game.ticks(1);
        assertTrue(game.player.isRemoved());
    }

    @Test
    void hitboxAndLifetimeHaveFloors() {
        HollowPurpleEntity weak = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, game.world);
        // With every power value at zero and the last at 1.0, the hitbox is still 2.5 wide. The
        // projectile survives 90 ticks and is removed on the 91st.
        weak.setPowerData(0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
        assertEquals(2.5D, weak.method_5829().maxX - weak.method_5829().minX, 1.0E-6D);
        game.world.method_8649(weak);
        game.ticks(90);
        assertFalse(weak.isRemoved());
        game.ticks(1);
        assertTrue(weak.isRemoved());
        // The shockwaves never go under 2.5; the last explosion keeps its own power.
        assertEquals("explosion power 2.50 at 0.00 0.00 0.00", explosions().get(0));
        assertEquals("explosion power 1.00 at 0.00 0.00 0.00", explosions().get(explosions().size() - 1));
    }

    @Test
    void hollowPurplePowerIsCapped() {
        // Holding B for 300 ticks saturates the power: speed along z is 2.35, and the last
        // explosion has power 28.50.
        run("use", "hold b 300");
        // Power caps at 14: speed 2.35 at most, and a last explosion of 28.5.
        assertEquals(2.35D, projectile().method_18798().field_1350, 1.0E-6D);
        run("wait 300");
        assertTrue(explosions().get(explosions().size() - 1).startsWith("explosion power 28.50"));
    }

    @Test
    void nukeWipesTheAreaAboveTheFeet() {
        run("use");
        class_1309 mob = mob(20.5, 64, 0.5);
        // The blocks run from the feet at y 64 up to 70. After an 81-tick hold, the impact sound
        // plays at y 71, every block is gone, and a mob 20 blocks away takes 750 damage.
        run("fill -5 64 -5 5 70 5", "hold n 80");
        assertEquals(1, count("sound hollow-purple-6mzxkn5h:hollow_nuke_impact at 0.50 71.00 0.50"));
        assertTrue(game.world.blocks.isEmpty());
        assertEquals(1, count("example:mob took 750.0 damage, health 0.0"));
        assertTrue(mob.isRemoved());
        assertEquals(20.0F, game.player.health());
    }

    @Test
    void nukePowerRunsFromOneToItsCap() {
        run("use");
        mob(10.5, 64, 0.5);
        // A five-tick hold gives 210 damage, and a 161-tick hold gives the same 750 as the 81-tick
        // hold above.
        run("hold n 4");
        assertEquals(1, count("example:mob took 210.0 damage, health 0.0"));
        mob(20.5, 64, 0.5);
        run("hold n 160");
        assertEquals(1, count("example:mob took 750.0 damage, health 0.0"));
    }

    @Test
    void projectileKeepsUnbreakableBlocks() {
        run("use", "fill -3 60 10 3 66 40");
        // The two blocks placed inside the fill survive, and exactly two blocks remain, so every
        // other block in the fill was broken.
        game.world.method_8652(new class_2338(0, 65, 20), class_2246.field_9987.method_9564(), 3);
        game.world.method_8652(new class_2338(0, 66, 20), class_2246.field_10499.method_9564(), 3);
        run("hold b 40", "wait 200");
        assertEquals(2, game.world.blocks.size());
        assertTrue(blockAt(0, 65, 20) && blockAt(0, 66, 20));
    }
}
