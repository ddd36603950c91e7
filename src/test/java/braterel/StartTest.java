/*
 * Checks what the entrypoints registered: six sounds, the entity type and the item under the mod
 * id, five server packet receivers, one server-tick handler, one entity renderer factory, the six
 * key bindings in the order Z, X, B, N, Y, U, and one HUD callback. It also checks that the item
 * held by the game is the registered one. Because Game runs the entrypoints only once per class
 * load, these counts hold however many games earlier tests built in the same JVM.
 */
package braterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    @Test
    void entrypointsRegisterTheModsParts() {
        for (String sound : List.of("hollow_purple_effects", "sfx_redesign", "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1", "hollow_nuke_impact",
                "audio_intensify", "rpreplay_final1623689697_mov_myxigdu3ouxwwud4t2b2gjfovkenuf")) {
            assertNotNull(class_7923.field_41172.get(new class_2960(HollowPurple.MOD_ID, sound)), sound);
        }
        assertSame(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, class_7923.field_41177.get(new class_2960(HollowPurple.MOD_ID, "braterel")));
        assertSame(HollowPurple.GOJOS_POWERS_ITEM, class_7923.field_41178.get(new class_2960(HollowPurple.MOD_ID, "gojos_powers_41")));
        // The example takes the item from the entries the mod added to class_7706.field_41060.
        assertSame(HollowPurple.GOJOS_POWERS_ITEM, game.item.method_7909());
        // The set must be exact, so a sixth receiver, or a missing one, fails.
        assertEquals(Set.of(HollowPurple.ACTIVATE_INFINITY_PACKET_ID, HollowPurple.ACTIVATE_DOMAIN_PACKET_ID, HollowPurple.CHARGE_CAMERA_PACKET_ID,
            HollowPurple.ABILITY_KEY_STATE_PACKET_ID, HollowPurple.BLUE_LOOK_PACKET_ID), ServerPlayNetworking.RECEIVERS.keySet());
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.handlers().size());

        assertEquals(Set.of(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE), EntityRendererRegistry.FACTORIES.keySet());
        // Game.key takes the first binding whose code matches, so the order and the codes listed
        // here are what each letter command reaches.
        assertEquals(List.of((int) 'Z', (int) 'X', (int) 'B', (int) 'N', (int) 'Y', (int) 'U'), KeyBindingHelper.KEYS.stream().map(key -> key.key).toList());
        assertEquals(1, HudRenderCallback.EVENT.handlers().size());
    }
}
