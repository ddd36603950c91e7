/*
 * Checks the Z and X abilities. Z fires a beam forward that breaks blocks and hurts only mobs
 * ahead of the player, then sets the cooldown and the flash. X pulls mobs toward a point ahead of
 * the player while it is held, and on release crushes them and clears its saved Blue* data. A last
 * test checks that, when the look toward the cross-hair has no length, X falls back to the
 * player's own view direction.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;

import org.junit.jupiter.api.Test;

class RedBlueTest extends GameTest {
    @Test
    void reversalRedFiresABeamAhead() {
        run("use");
        class_1309 ahead = mob(0.5, 64, 12.5);
        class_1309 behind = mob(0.5, 64, -20.5);
        // The line of blocks runs along z at y 65, one above the player's feet; holding Z for 40
        // ticks runs 41 ticks in all.
        run("fill 0 65 0 0 65 30", "hold z 40");

        // Every 10 ticks held, then the release.
        assertEquals(5, count("sound hollow-purple-6mzxkn5h:sfx_redesign at 0.50 64.00 0.50"));
        assertTrue(ahead.isRemoved());
        assertEquals(1, lines.stream().filter(line -> line.startsWith("example:mob took")).count());
        assertEquals(20.0F, behind.health());
        List<Integer> broken = IntStream.rangeClosed(0, 30).filter(z -> !blockAt(0, 65, z)).boxed().toList();
        // The broken cells are spaced 5 or 6 apart: 2, 7, 13, 18, 24, 29.
        assertEquals(List.of(2, 7, 13, 18, 24, 29), broken);
        assertEquals(10, game.player.method_7357().get(HollowPurple.GOJOS_POWERS_ITEM));
        assertEquals(0, data().method_10550("ScreenFlashMode"));
        // After the release, the item's cooldown is 10, ScreenFlashMode is 0 and ScreenFlashTicks
        // is 32.
        assertEquals(32, data().method_10550("ScreenFlashTicks"));
    }

    @Test
    void reversalRedKeepsUnbreakableBlocks() {
        run("use");
        // These are the first two cells the beam breaks in the test above; here they are set to
        // class_2246.field_9987 and field_10499 and must stay.
        game.world.method_8652(new class_2338(0, 65, 2), class_2246.field_9987.method_9564(), 3);
        game.world.method_8652(new class_2338(0, 65, 7), class_2246.field_10499.method_9564(), 3);
        run("hold z 40");
        assertTrue(blockAt(0, 65, 2));
        assertTrue(blockAt(0, 65, 7));
    }

    @Test
    void lapseBluePullsTowardTheCentreThenCrushes() {
        run("use");
        mob(10.5, 64, 20.5);
        class_1309 far = mob(0.5, 64, 60.5);
        // After 12 held ticks, the far mob has been pulled from z 60.5 to below 50. The centre
        // sound plays at z 20.50, 20 blocks ahead of the player's 0.5, at eye height 65.62.
        key('x').setHeld(true);
        game.ticks(12);
        assertTrue(far.method_23321() < 50.0D);
        assertEquals(1, count("sound hollow-purple-6mzxkn5h:audio_intensify at 0.50 65.62 20.50"));
        game.ticks(8);
        // The key is released and ticked once so that the static binding is free again for later
        // tests.
        key('x').setHeld(false);
        game.ticks(1);

        assertEquals(1, count("sound hollow-purple-6mzxkn5h:sfx_redesign at 0.50 65.62 20.50"));
        // Both mobs take 112 damage on the release, and every Blue* key is then removed from the
        // item data.
        assertEquals(2, count("example:mob took 112.0 damage, health 0.0"));
        for (String key : List.of("BlueCenterX", "BlueCenterY", "BlueCenterZ", "BlueLookX", "BlueLookY", "BlueLookZ", "BlueDistance")) {
            assertFalse(data().method_10545(key), key);
        }
        assertEquals(10, game.player.method_7357().get(HollowPurple.GOJOS_POWERS_ITEM));
    }

    @Test
    void zeroLookDirectionFallsBackToTheView() {
        run("use", "look 90 0");
        // The cross-hair hits the eyes themselves, so the look toward it has no length.
        game.client.field_1765 = new class_239(game.player.method_33571());
        run("hold x 3");
        // With yaw 90, the fallback direction puts the centre 20 blocks along −x, at 0.5 − 20 =
        // −19.50.
        assertEquals(1, count("sound hollow-purple-6mzxkn5h:sfx_redesign at -19.50 65.62 0.50"));
    }
}
