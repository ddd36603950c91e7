/*
 * Checks the Y and U abilities through key presses, ticks and direct packets. It covers pushing
 * mobs and removing projectiles while Y is active, building the U structure high above the start,
 * and moving the player and mobs into it and back. It also covers the cooldown messages, the
 * timeout, losing the item, refusal before awakening, and creative mode. Each test starts from a
 * new game, while the packet receivers and key bindings stay registered once per JVM.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Game;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class InfinityDomainTest extends GameTest {
    @Test
    void infinityPushesMobsOutThenCoolsDown() {
        run("use", "press y");
        // The mob starts one block east of the player, so after five ticks it must have been
        // pushed past x 3.4 along x alone, with z unchanged at 0.5.
        class_1309 mob = mob(1.5, 64, 0.5);
        run("wait 5");
        assertEquals(1, count("action bar: Infinity activated."));
        assertEquals("[resistance 4 (25 ticks)]", game.player.effects().toString());
        assertTrue(mob.method_23317() > 3.4D);
        assertEquals(0.5D, mob.method_23321());
        // The first press turns Y off and the second, made straight after, meets the 59-second
        // cooldown.
        run("press y", "press y");
        assertEquals(1, count("action bar: Infinity disabled."));
        assertEquals(1, count("action bar: Infinity cooldown: 59s"));
    }

    @Test
    void infinityRemovesProjectiles() {
        run("use", "press y");
        // The arrow is built with Game.MOB as its type and placed one block east of the player;
        // one tick is enough for it to be removed.
        class_1676 arrow = new class_1676(Game.MOB, game.world);
        arrow.method_5814(1.5D, 64.0D, 0.5D);
        game.world.method_8649(arrow);
        run("wait 1");
        assertTrue(arrow.isRemoved());
    }

    @Test
    void infiniteVoidTakesMobsAwayAndBack() {
        run("use");
        // One mob is near the player and one is 50 blocks away; both must end at y 222 within six
        // blocks of the player's x and z.
        class_1309 near = mob(10.5, 64, 10.5);
        class_1309 far = mob(50.5, 64, 0.5);
        run("press u");
        assertEquals(1, count("chat: Domain Expansion: Infinite Void."));
        assertEquals(2914, game.world.blocks.values().stream().filter(s -> s.method_26204() == class_2246.field_10458).count());
        assertEquals(2394, game.world.blocks.values().stream().filter(s -> s.method_26204() == class_2246.field_10499).count());
        // Every block placed lies in y 220 to 232 and within 14 of the origin on x and z, and the
        // player is moved to 0.50 222.00 0.50.
        assertTrue(game.world.blocks.keySet().stream().allMatch(p -> p.method_10264() >= 220 && p.method_10264() <= 232 && Math.abs(p.method_10263()) <= 14 && Math.abs(p.method_10260()) <= 14));
        assertEquals("teleport player to 0.50 222.00 0.50 in minecraft:overworld", lines.stream().filter(l -> l.startsWith("teleport player")).findFirst().orElseThrow());
        assertTrue(game.player.method_31549().field_7478);
        assertTrue(game.player.effects().toString().contains("night_vision"));
        for (class_1309 mob : new class_1309[] {near, far}) {
            assertEquals(222.0D, mob.method_23318());
            assertTrue(Math.abs(mob.method_23317() - 0.5D) <= 6.0D && Math.abs(mob.method_23321() - 0.5D) <= 6.0D);
        }
        run("wait 3");
        assertEquals(4, count("sound hollow-purple-6mzxkn5h:rpreplay_final1623689697_mov_myxigdu3ouxwwud4t2b2gjfovkenuf at 0.50 222.00 0.50"));

        // The second U press removes every block, puts the player back at y 64 with both flight
        // flags off, and returns each mob to its own starting coordinates.
        run("press u");
        assertTrue(game.world.blocks.isEmpty());
        assertEquals(64.0D, game.player.method_23318());
        assertFalse(game.player.method_31549().field_7478 || game.player.method_31549().field_7479);
        assertEquals(10.5D, near.method_23321());
        assertEquals(50.5D, far.method_23317());
        // A third press meets the 119-second cooldown.
        run("press u");
        assertEquals(1, count("action bar: Infinite Void cooldown: 119s"));
    }

    @Test
    void infiniteVoidEndsByItself() {
        // After the press tick and 1198 more, the player is still at y 222; the next tick returns
        // them to y 64 with no blocks left.
        run("use", "press u", "wait 1198");
        assertEquals(222.0D, game.player.method_23318());
        run("wait 1");
        assertEquals(64.0D, game.player.method_23318());
        assertTrue(game.world.blocks.isEmpty());
    }

    @Test
    void losingTheItemEndsTheDomain() {
        class_1309 mob = mob(10.5, 64, 10.5);
        run("use", "press u");
        // Emptying slot 0 with class_1799.field_8037 ends the domain on the very next tick, with
        // the mob returned and the flight flag cleared.
        game.player.method_31548().setStack(0, class_1799.field_8037);
        run("wait 1");
        assertEquals(64.0D, game.player.method_23318());
        assertEquals(10.5D, mob.method_23321());
        assertTrue(game.world.blocks.isEmpty());
        assertFalse(game.player.method_31549().field_7478);
    }

    @Test
    void activatingWithoutAwakenedItemIsRefused() {
        // The packets are sent with no prior use, so both are refused with the same action-bar
        // message and no block is placed.
        ClientPlayNetworking.send(HollowPurple.ACTIVATE_INFINITY_PACKET_ID, PacketByteBufs.create());
        ClientPlayNetworking.send(HollowPurple.ACTIVATE_DOMAIN_PACKET_ID, PacketByteBufs.create());
        run("wait 1");
        assertEquals(2, count("action bar: Unlock Gojo's Powers first."));
        assertTrue(game.world.blocks.isEmpty());
    }

    @Test
    void keysPressedBeforeTheAwakeningAreAnsweredAndNotKept() {
        // Before use, each press is answered with an "Awaken" message. After use and three ticks,
        // neither ability has started, so those early presses were not queued.
        run("press y", "press u");
        assertEquals(2, count("action bar: Awaken Gojo's Powers first."));
        run("use", "wait 3");
        assertEquals(0, count("action bar: Infinity activated.") + count("chat: Domain Expansion: Infinite Void."));
    }

    @Test
    void creativeKeepsTheFlyingFlags() {
        // With the game mode set to class_1934.field_9220, field_7478 is still true after entering
        // and leaving.
        game.player.field_13974.gameMode = class_1934.field_9220;
        run("use", "press u", "press u");
        assertTrue(game.player.method_31549().field_7478);
    }

    @Test
    void unparsableReturnWorldSendsThePlayerToTheOverworld() {
        // The domain is entered from a second world, whose id is stored as DomainReturnWorld. When
        // that value is overwritten with a string that is not a valid id, leaving puts the player
        // in game.world at y 64, and the blocks placed in the second world are still removed.
        class_3218 nether = new class_3218(game.server, class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "the_nether")));
        game.player.method_14251(nether, 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        run("use", "press u");
        assertEquals("minecraft:the_nether", data().method_10558("DomainReturnWorld"));
        data().method_10582("DomainReturnWorld", "Not A World!");
        run("press u");
        assertSame(game.world, game.player.method_37908());
        assertEquals(64.0D, game.player.method_23318());
        assertTrue(nether.blocks.isEmpty());
    }
}
