/*
 * Client side of the mod: it registers the entity renderer, six key bindings, a per-tick handler
 * and a HUD callback. Each tick, `tickClient` turns input into packets. Infinity and domain are
 * one-shot presses. Red, blue, purple and nuke report press and release edges. Red, purple and
 * nuke also drive a charging camera. While blue is held, an aim vector is sent every tick. The
 * static fields carry key and camera state from one tick to the next. `renderAbilityFlash` reads
 * `activeHoldMode`, set by the tick handler, together with the item's screen-flash state to draw
 * full-screen tints.
 */
package braterel;

import braterel.client.HollowPurpleEntityRenderer;
import braterel.item.HollowPurpleItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

import org.lwjgl.glfw.GLFW;

/**
 * Loaded only in the client environment, so the key, HUD and camera code never runs on a dedicated
 * server.
 */
@Environment(EnvType.CLIENT)
public class HollowPurpleClient implements ClientModInitializer {

	/**
	 * Assigned in `onInitializeClient` before the tick handler is registered, so `tickClient`
	 * never sees them null.
	 */
	private static class_304 reversalRedKey;
	private static class_304 lapseBlueKey;
	private static class_304 hollowPurpleKey;
	private static class_304 hollowPurpleNukeKey;
	private static class_304 infinityKey;
	private static class_304 domainKey;

	/** Tracks the previous tick's held state so we only send on transitions. */
	private static boolean lastRed = false;
	private static boolean lastBlue = false;
	private static boolean lastPurple = false;
	private static boolean lastNuke = false;
	/**
	 * True when the previous `tickCamera` call saw a charging key.
	 */
	private static boolean wasCharging = false;
	/**
	 * Set only when `tickCamera` itself moved the view away from `field_26664`, so a release
	 * restores the view only in that case.
	 */
	private static boolean forcedThirdPerson = false;
	/** The ability key currently held by the player (-1 = none). Used for screen tint coordination. */
	private static int activeHoldMode = -1;

	@Override
	public void onInitializeClient() {
		// Instances of the entity type are drawn by `HollowPurpleEntityRenderer`.
		EntityRendererRegistry.register(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, HollowPurpleEntityRenderer::new);

		reversalRedKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.reversal_red",
			GLFW.GLFW_KEY_Z,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		lapseBlueKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.lapse_blue",
			GLFW.GLFW_KEY_X,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		hollowPurpleKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.hollow_purple",
			GLFW.GLFW_KEY_B,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		hollowPurpleNukeKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.hollow_purple_nuke",
			GLFW.GLFW_KEY_N,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		infinityKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.infinity",
			GLFW.GLFW_KEY_Y,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		domainKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.hollow-purple-6mzxkn5h.domain",
			GLFW.GLFW_KEY_U,
			"category.hollow-purple-6mzxkn5h.abilities"
		));

		// Registered after all keys exist, so the handlers can use them without null checks.
		ClientTickEvents.END_CLIENT_TICK.register(this::tickClient);
		HudRenderCallback.EVENT.register(this::renderAbilityFlash);
	}

	private void tickClient(class_310 client) {
		var player = client.field_1724;
		// With no player, held-state memory is cleared, so the next world does not start from
		// stale key states. A view that a charge forced is given back, as a release would.
		if (player == null) {
			if (forcedThirdPerson) {
				client.field_1690.method_31043(class_5498.field_26664);
			}
			forcedThirdPerson = false;
			activeHoldMode = -1;
			wasCharging = false;
			lastNuke = false;
			lastPurple = false;
			lastBlue = false;
			lastRed = false;
			return;
		}

		// Runs before the unlock check, so screen effects keep advancing even while powers are
		// locked.
		HollowPurpleItem.tickScreenEffect(player);
		// `method_1436` is drained in a loop, so two presses queued within one tick send two
		// packets.
		while (infinityKey.method_1436()) {
			if (HollowPurpleItem.hasUnlockedPowers(player)) {
				ClientPlayNetworking.send(HollowPurple.ACTIVATE_INFINITY_PACKET_ID, PacketByteBufs.create());
			} else {
				player.method_7353(class_2561.method_43470("Awaken Gojo's Powers first.").method_27692(class_124.field_1080), true);
			}
		}
		while (domainKey.method_1436()) {
			if (HollowPurpleItem.hasUnlockedPowers(player)) {
				ClientPlayNetworking.send(HollowPurple.ACTIVATE_DOMAIN_PACKET_ID, PacketByteBufs.create());
			} else {
				player.method_7353(class_2561.method_43470("Awaken Gojo's Powers first.").method_27692(class_124.field_1080), true);
			}
		}

		// Locked powers clear the held mode and pass false to `tickCamera`, which ends any charge
		// view and tells the server.
		if (!HollowPurpleItem.hasUnlockedPowers(player)) {
			activeHoldMode = -1;
			tickCamera(client, false);
			return;
		}

		boolean red = reversalRedKey.method_1434();
		boolean blue = lapseBlueKey.method_1434();
		boolean purple = hollowPurpleKey.method_1434();
		boolean nuke = hollowPurpleNukeKey.method_1434();

		// Keys are checked independently and in this order; if red and blue are both newly pressed
		// in one tick, `activeHoldMode` ends as `MODE_BLUE`.
		handleHoldTransition(red, lastRed, HollowPurpleItem.MODE_RED);
		handleHoldTransition(blue, lastBlue, HollowPurpleItem.MODE_BLUE);
		handleHoldTransition(purple, lastPurple, HollowPurpleItem.MODE_PURPLE);
		handleHoldTransition(nuke, lastNuke, HollowPurpleItem.MODE_PURPLE_NUKE);

		// Updated only after the transitions, because `handleHoldTransition` compares against the
		// previous tick's values.
		lastRed = red;
		lastBlue = blue;
		lastPurple = purple;
		lastNuke = nuke;

		// Blue is not counted, so holding it alone never changes the camera.
		boolean charging = red || purple || nuke;
		tickCamera(client, charging);

		// Sent every tick while blue is held, not only on transitions, so the server keeps
		// following the aim.
		if (blue) {
			class_2540 lookBuf = PacketByteBufs.create();
			var hitResult = client.field_1765;
			class_243 origin = player.method_33571();
			// Aims at the crosshair hit point, or at a point 64 blocks along the look vector when
			// there is no hit result.
			class_243 target = hitResult != null
				? hitResult.method_17784()
				: origin.method_1019(player.method_5828(1.0F).method_1021(64.0));
			class_243 look = target.method_1020(origin);
			// If the target is almost at the eye (squared length under 1e-6), normalizing would
			// divide by nearly zero, so the plain look vector is used instead.
			if (look.method_1027() < 1.0E-6) {
				look = player.method_5828(1.0F);
			}
			look = look.method_1029();
			lookBuf.writeDouble(look.field_1352);
			lookBuf.writeDouble(look.field_1351);
			lookBuf.writeDouble(look.field_1350);
			ClientPlayNetworking.send(HollowPurple.BLUE_LOOK_PACKET_ID, lookBuf);
		}
	}

	/**
	 * A press sends (mode, true) and makes that mode active. A release sends (mode, false) and
	 * clears it only if it is still active. For example, hold red, press blue, then release red:
	 * `activeHoldMode` stays blue.
	 */
	private void handleHoldTransition(boolean nowPressed, boolean wasPressed, int mode) {
		if (nowPressed && !wasPressed) {
			class_2540 buf = PacketByteBufs.create();
			buf.writeInt(mode);
			buf.writeBoolean(true);
			ClientPlayNetworking.send(HollowPurple.ABILITY_KEY_STATE_PACKET_ID, buf);
			activeHoldMode = mode;
		} else if (!nowPressed && wasPressed) {
			class_2540 buf = PacketByteBufs.create();
			buf.writeInt(mode);
			buf.writeBoolean(false);
			ClientPlayNetworking.send(HollowPurple.ABILITY_KEY_STATE_PACKET_ID, buf);
			if (activeHoldMode == mode) activeHoldMode = -1;
		}
	}

	/**
	 * The view is switched only if it is `field_26664` at the moment charging starts. The server
	 * receives true or false only when the state changes.
	 */
	private void tickCamera(class_310 client, boolean charging) {
		if (charging && !wasCharging) {
			if (client.field_1690.method_31044() == class_5498.field_26664) {
				client.field_1690.method_31043(class_5498.field_26665);
				forcedThirdPerson = true;
			}
			class_2540 buf = PacketByteBufs.create();
			buf.writeBoolean(true);
			ClientPlayNetworking.send(HollowPurple.CHARGE_CAMERA_PACKET_ID, buf);
		} else if (!charging && wasCharging) {
			// Restores the view only if this code forced it and the player has not already
			// switched back.
			if (forcedThirdPerson && client.field_1690.method_31044() != class_5498.field_26664) {
				client.field_1690.method_31043(class_5498.field_26664);
			}
			forcedThirdPerson = false;
			class_2540 buf = PacketByteBufs.create();
			buf.writeBoolean(false);
			ClientPlayNetworking.send(HollowPurple.CHARGE_CAMERA_PACKET_ID, buf);
		}
		wasCharging = charging;
	}

	/**
	 * Draws two layers: a fixed 0.35 tint while a key is held, then the item's flash. When the
	 * flash mode matches the held mode, the flash is scaled by 0.35, so 1.0 becomes 0.35.
	 */
	private void renderAbilityFlash(class_332 context, float tickDelta) {
		class_310 client = class_310.method_1551();
		var player = client.field_1724;
		int chargingMode = activeHoldMode;
		if (player != null && chargingMode != -1) {
			renderScreenTint(context, chargingMode, 0.35f);
		}
		float strength = HollowPurpleItem.getScreenFlashStrength(player);
		int mode = HollowPurpleItem.getScreenFlashMode(player);
		if (player == null || strength <= 0.0F || mode == HollowPurpleItem.SCREEN_EFFECT_NONE) return;
		if (chargingMode == mode) {
			strength *= 0.35f;
		}
		renderScreenTint(context, mode, strength);
	}

	private void renderScreenTint(class_332 context, int mode, float strength) {
		// Colors are ARGB with base alpha 0x52 (82); any unlisted mode gives 0 and draws nothing.
		int color = switch (mode) {
			case HollowPurpleItem.MODE_RED -> 0x52FF4040;
			case HollowPurpleItem.MODE_BLUE -> 0x523A7CFF;
			case HollowPurpleItem.MODE_PURPLE, HollowPurpleItem.MODE_PURPLE_NUKE -> 0x527A3CFF;
			default -> 0;
		};
		if (color == 0) return;

		int width = context.method_51421();
		int height = context.method_51443();
		// Scales the base alpha by strength, for example 82 × 0.35 = 28.7, which truncates to 28.
		// The result is clamped to 0–255 and recombined with the RGB bits.
		int alpha = class_3532.method_15340((int)(((color >>> 24) & 0xFF) * strength), 0, 255);
		int tint = (alpha << 24) | (color & 0xFFFFFF);
		context.method_25294(0, 0, width, height, tint);

		// Edge bands use their own alpha of 60 × strength, for example 21 at 0.35.
		int edgeAlpha = class_3532.method_15340((int)(60 * strength), 0, 255);
		int edgeTint = (edgeAlpha << 24) | (color & 0xFFFFFF);
		// Band thickness is a tenth of the shorter side with a minimum of 18, for example 48 at
		// 854×480 and 18 at 320×180. The side bands span only between the top and bottom bands, so
		// the corners are not drawn twice.
		int edge = Math.max(18, Math.min(width, height) / 10);
		context.method_25294(0, 0, width, edge, edgeTint);
		context.method_25294(0, height - edge, width, height, edgeTint);
		context.method_25294(0, edge, edge, height - edge, edgeTint);
		context.method_25294(width - edge, edge, width, height - edge, edgeTint);
	}
}
