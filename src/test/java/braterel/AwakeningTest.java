/*
 * Checks that the first use of the item awakens it: it sends a chat line and a sound at the
 * player's spot, and marks the item's NBT as unlocked and owned by the player. A second use only
 * repeats a reminder on the action bar, and the tooltip has exactly four lines.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AwakeningTest extends GameTest {
    @Test
    void firstUseAwakensAndSecondOnlyReminds() {
        run("use");
        assertEquals(List.of("chat: Gojo's powers awakened.", "sound hollow-purple-6mzxkn5h:audio_intensify at 0.50 64.00 0.50"), lines);
        assertTrue(game.item.method_7969().method_10577("PowersUnlocked"));
        assertEquals(game.player.method_5667(), game.item.method_7969().method_25926("AbilityOwner"));

        // Clearing the lines here makes the second assertion see only the output of the second
        // use.
        lines.clear();
        run("use");
        assertEquals(List.of("action bar: Abilities are ready on Z, X, B, N, Y and U."), lines);
    }

    @Test
    void tooltipHasFourLines() {
        run("tooltip");
        assertEquals(List.of(
            "tooltip: Keep this item in your inventory to use Gojo's abilities.",
            "tooltip: Right-click once to awaken the techniques.",
            "tooltip: Z: Reversal Red  X: Lapse Blue  B: Hollow Purple  N: Nuke",
            "tooltip: Y: Infinity  U: Infinite Void"), lines);
    }
}
