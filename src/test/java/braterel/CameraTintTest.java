/*
 * Checks how charging an ability switches the camera and how released abilities tint the screen.
 * The camera switch is read from the logged camera lines and the client options, and the tint is
 * read from the fill rectangles of the last HUD frame. Tests that hold a key release it and tick
 * before they end, because the key bindings are static and a held state would carry into the next
 * test's game.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_5498;

import org.junit.jupiter.api.Test;

class CameraTintTest extends GameTest {
    /** The fills of the last frame, as x1 y1 x2 y2 colour. */
    List<String> fills() {
        // Uses the same format as Game.status.
        return game.client.frame.fills.stream().map(f -> String.format("%d %d %d %d %08X", f[0], f[1], f[2], f[3], f[4])).toList();
    }

    /** A full-screen tint and its four edge bands, 48 wide on the 854 × 480 frame. */
    static List<String> tint(String color, String band) {
        // On an 854 × 480 frame, the bands end at 48 and start at 480 − 48 = 432 vertically and
        // 854 − 48 = 806 horizontally. The side bands span only 48 to 432, so they don't overlap
        // the top and bottom ones.
        return List.of("0 0 854 480 " + color, "0 0 854 48 " + band, "0 432 854 480 " + band, "0 48 48 432 " + band, "806 48 854 432 " + band);
    }

    @Test
    void chargingSwitchesToThirdPersonAndBack() {
        // One tick with Z held is enough to switch to third person and set ChargingCameraActive;
        // one tick after the release restores class_5498.field_26664.
        run("use");
        key('z').setHeld(true);
        game.ticks(1);
        assertEquals(1, count("camera third person"));
        assertTrue(data().method_10577("ChargingCameraActive"));
        key('z').setHeld(false);
        game.ticks(1);
        assertEquals(class_5498.field_26664, game.client.field_1690.method_31044());
        assertEquals(1, count("camera first person"));
        assertFalse(data().method_10577("ChargingCameraActive"));
    }

    @Test
    void releaseFlashesAndFades() {
        // "hold z 5" runs six ticks. The flash then has alpha 0x52 for the full-screen fill and
        // 0x3C for the bands, and 16 ticks later both are half that, 0x29 and 0x1E.
        run("use", "hold z 5");
        assertEquals(tint("52FF4040", "3CFF4040"), fills());
        run("wait 16");
        assertEquals(tint("29FF4040", "1EFF4040"), fills());
        lines.clear();
        run("hold x 5");
        assertEquals(tint("523A7CFF", "3C3A7CFF"), fills());
        // The blue release flashes in its own colour but writes no camera line.
        assertTrue(lines.stream().noneMatch(line -> line.startsWith("camera")));
    }

    @Test
    void chosenThirdPersonIsKept() {
        // A third-person view chosen before charging must survive the release, and no switch back
        // to first person is logged.
        game.client.field_1690.method_31043(class_5498.field_26665);
        run("use", "hold z 5");
        assertEquals(class_5498.field_26665, game.client.field_1690.method_31044());
        assertEquals(0, count("camera first person"));
    }

    @Test
    void heldKeysTintAndFlashStackAtAThird() {
        run("use");
        key('z').setHeld(true);
        // After two held ticks, the frame carries two identical five-fill sets, ten fills in all,
        // with alpha 0x1C and 0x15.
        game.ticks(2);
        List<String> both = new ArrayList<>(tint("1CFF4040", "15FF4040"));
        both.addAll(tint("1CFF4040", "15FF4040"));
        assertEquals(both, fills());
        key('z').setHeld(false);
        game.ticks(1);
    }

    @Test
    void purpleAndNukeShareOneColour() {
        // B and N end with the same 7A3CFF colour and the same alphas.
        run("use", "hold b 5");
        assertEquals(tint("527A3CFF", "3C7A3CFF"), fills());
        run("hold n 5");
        assertEquals(tint("527A3CFF", "3C7A3CFF"), fills());
    }

    @Test
    void withNoClientPlayerHeldKeysAreForgotten() {
        run("use");
        key('z').setHeld(true);
        game.ticks(1);
        // With client.field_1724 null, the tick runs with no client player while Z stays held.
        game.client.field_1724 = null;
        game.ticks(1);
        // The next world, with Z still held: its first tick is a fresh press.
        start();
        run("use");
        game.ticks(1);
        assertTrue(data().method_10545("ActiveMode"));
        assertEquals(1, count("camera third person"));
        key('z').setHeld(false);
        game.ticks(1);
    }
}
