/*
 * Registers, in class-load order, the packet ids, six sounds and an entity type, and at mod start
 * the single item, a creative-menu entry, five client-to-server packet receivers and a server tick
 * hook. Every receiver reads its payload on the network callback, then hands the work to
 * `server.execute` so the `HollowPurpleItem` handler runs on the server thread. The static fields
 * exist before `onInitialize` runs, but `GOJOS_POWERS_ITEM` is only set inside it. Per-player
 * ability state lives behind the static `HollowPurpleItem` methods that both the receivers and the
 * tick hook call.
 */
package braterel;

import braterel.entity.HollowPurpleEntity;
import braterel.item.HollowPurpleItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HollowPurple implements ModInitializer {
	/**
	 * Namespace for every id built here; the client's key translation keys repeat this literal, so
	 * changing it means changing those strings too.
	 */
	public static final String MOD_ID = "hollow-purple-6mzxkn5h";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final String MOD_NAME = "Gojo's Powers";

	/**
	 * The client sends on these same ids, so each receiver's read order must match the client's
	 * write order exactly.
	 */
	public static final class_2960 ACTIVATE_INFINITY_PACKET_ID =
		new class_2960(MOD_ID, "activate_infinity");
	public static final class_2960 ACTIVATE_DOMAIN_PACKET_ID =
		new class_2960(MOD_ID, "activate_domain");
	public static final class_2960 CHARGE_CAMERA_PACKET_ID =
		new class_2960(MOD_ID, "charge_camera");
	/**
	 * Payload is an int hold mode followed by a boolean pressed flag.
	 */
	public static final class_2960 ABILITY_KEY_STATE_PACKET_ID =
		new class_2960(MOD_ID, "ability_key_state");
	/**
	 * Payload is three doubles, x then y then z, of a normalized aim direction.
	 */
	public static final class_2960 BLUE_LOOK_PACKET_ID =
		new class_2960(MOD_ID, "blue_look");

	/**
	 * Each sound uses one path for both its registration key and its own id, so the two strings
	 * must stay equal.
	 */
	public static final class_3414 HOLLOW_PURPLE_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "hollow_purple_effects"),
		class_3414.method_47908(new class_2960(MOD_ID, "hollow_purple_effects"))
	);
	public static final class_3414 SFX_REDESIGN_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "sfx_redesign"),
		class_3414.method_47908(new class_2960(MOD_ID, "sfx_redesign"))
	);
	public static final class_3414 HOLLOW_PURPLE_RELEASE_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1"),
		class_3414.method_47908(new class_2960(MOD_ID, "hollow_purple_ue1yx3ceolqap48jqevi9ayhbonyb1"))
	);
	public static final class_3414 HOLLOW_NUKE_IMPACT_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "hollow_nuke_impact"),
		class_3414.method_47908(new class_2960(MOD_ID, "hollow_nuke_impact"))
	);
	public static final class_3414 AUDIO_INTENSIFY_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "audio_intensify"),
		class_3414.method_47908(new class_2960(MOD_ID, "audio_intensify"))
	);
	public static final class_3414 INFINITE_VOID_AMBIENT_SOUND = class_2378.method_10230(
		class_7923.field_41172,
		new class_2960(MOD_ID, "rpreplay_final1623689697_mov_myxigdu3ouxwwud4t2b2gjfovkenuf"),
		class_3414.method_47908(new class_2960(MOD_ID, "rpreplay_final1623689697_mov_myxigdu3ouxwwud4t2b2gjfovkenuf"))
	);

	/**
	 * Tracked within 64 blocks and updated every tick so clients can
	 * render its movement smoothly.
	 */
	public static final class_1299<HollowPurpleEntity> HOLLOW_PURPLE_ENTITY_TYPE =
		class_2378.method_10230(
			class_7923.field_41177,
			new class_2960(MOD_ID, "braterel"),
			FabricEntityTypeBuilder.create(class_1311.field_17715, HollowPurpleEntity::new)
				.dimensions(class_4048.method_18385(4.0F, 4.0F))
				.trackRangeBlocks(64)
				.trackedUpdateRate(1)
				.build()
		);

	/**
	 * Not final because it is assigned in `onInitialize`; it is null until then.
	 */
	public static class_1792 GOJOS_POWERS_ITEM;

	public void onInitialize() {
		LOGGER.info("Initializing {}!", MOD_NAME);

		// `method_7889(1)` limits the item to one per stack.
		GOJOS_POWERS_ITEM = class_2378.method_10230(
			class_7923.field_41178,
			new class_2960(MOD_ID, "gojos_powers_41"),
			new HollowPurpleItem(new class_1792.class_1793().method_7889(1))
		);

		// Adds the item to an existing creative group whenever that group's entries are built.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries ->
			entries.method_45421(GOJOS_POWERS_ITEM));

		// This payload is empty, so nothing is read before the hand-off to the server thread.
		ServerPlayNetworking.registerGlobalReceiver(ACTIVATE_INFINITY_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			server.execute(() -> HollowPurpleItem.tryActivateInfinity(player));
		});
		ServerPlayNetworking.registerGlobalReceiver(ACTIVATE_DOMAIN_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			server.execute(() -> HollowPurpleItem.tryActivateDomain(player));
		});
		ServerPlayNetworking.registerGlobalReceiver(CHARGE_CAMERA_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			// Fabric releases the buffer once this callback returns, so the value is read here
			// rather than inside the deferred task.
			boolean active = buf.readBoolean();
			server.execute(() -> HollowPurpleItem.setChargingCameraActive(player, active));
		});
		ServerPlayNetworking.registerGlobalReceiver(ABILITY_KEY_STATE_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			// Reads in the order the client writes: the int first, then the boolean.
			int holdMode = buf.readInt();
			boolean pressed = buf.readBoolean();
			server.execute(() -> HollowPurpleItem.updateAbilityKeyState(player, holdMode, pressed));
		});
		ServerPlayNetworking.registerGlobalReceiver(BLUE_LOOK_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			double x = buf.readDouble();
			double y = buf.readDouble();
			double z = buf.readDouble();
			server.execute(() -> HollowPurpleItem.updateBlueLookDirection(player, new class_243(x, y, z)));
		});
		// Fires once per server tick for the whole server, not once per player.
		ServerTickEvents.END_SERVER_TICK.register(server -> HollowPurpleItem.tickServerAbilities(server));

	}
}
