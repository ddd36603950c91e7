/*
 * Implements an item whose use unlocks a set of charged and toggled abilities, plus the static
 * tick logic that runs them for each player. All per-player state lives in a compound under
 * ABILITY_DATA_KEY inside the stack's tag; every entry point finds that stack again by scanning
 * the inventory with getTrackedAbilityStack. A key press stored through updateAbilityKeyState sets
 * the active mode, and tickChargedAbility then counts held ticks and draws charge effects. The key
 * release passes the count to the matching release method. tryActivateInfinity and
 * tryActivateDomain start timed effects whose active and cooldown counters tickPersistentAbilities
 * lowers by one per tick, and releaseDomain undoes the domain's room and entity moves.
 */
package braterel.item;

import braterel.HollowPurple;
import braterel.entity.HollowPurpleEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * All methods past the constructor and the two overrides are static and take the player, so a
 * caller never needs an item instance; each one re-locates the tracked stack and does nothing, or
 * sends a message, when there is none.
 */
public class HollowPurpleItem extends class_1792 {
    /**
     * Mode ids are stored as ints under ACTIVE_MODE_KEY and SCREEN_FLASH_MODE_KEY and matched by
     * updateAbilityKeyState and tickChargedAbility. Any other value is stored but neither charges
     * nor releases anything.
     */
    public static final int MODE_RED = 0;
    public static final int MODE_BLUE = 1;
    public static final int MODE_PURPLE = 3;
    public static final int MODE_PURPLE_NUKE = 4;
    /**
     * Returned by getScreenFlashMode when no flash is running; it lies outside the mode ids above.
     */
    public static final int SCREEN_EFFECT_NONE = -1;
    private static final String ABILITY_DATA_KEY = "GojoPowersData";
    private static final String POWERS_UNLOCKED_KEY = "PowersUnlocked";
    private static final String OWNER_UUID_KEY = "AbilityOwner";
    private static final String ACTIVE_MODE_KEY = "ActiveMode";
    private static final String ACTIVE_TICKS_KEY = "ActiveTicks";
    /**
     * Used as a prefix: the mode id is appended, giving one flag per mode such as PreviousHeld0
     * for MODE_RED.
     */
    private static final String PREVIOUS_HELD_KEY = "PreviousHeld";
    private static final String CHARGING_CAMERA_ACTIVE_KEY = "ChargingCameraActive";
    private static final String INFINITY_ACTIVE_KEY = "InfinityActiveTicks";
    private static final String INFINITY_COOLDOWN_KEY = "InfinityCooldownTicks";
    private static final String DOMAIN_ACTIVE_KEY = "DomainActiveTicks";
    private static final String DOMAIN_COOLDOWN_KEY = "DomainCooldownTicks";
    private static final String DOMAIN_RETURN_WORLD_KEY = "DomainReturnWorld";
    private static final String DOMAIN_RETURN_X_KEY = "DomainReturnX";
    private static final String DOMAIN_RETURN_Y_KEY = "DomainReturnY";
    private static final String DOMAIN_RETURN_Z_KEY = "DomainReturnZ";
    private static final String DOMAIN_CENTER_X_KEY = "DomainCenterX";
    private static final String DOMAIN_CENTER_Y_KEY = "DomainCenterY";
    private static final String DOMAIN_CENTER_Z_KEY = "DomainCenterZ";
    private static final String DOMAIN_ENTITY_DATA_KEY = "DomainEntityData";
    private static final String PURPLE_FALL_IMMUNITY_KEY = "PurpleFallImmunity";
    private static final String BLUE_CENTER_X_KEY = "BlueCenterX";
    private static final String BLUE_CENTER_Y_KEY = "BlueCenterY";
    private static final String BLUE_CENTER_Z_KEY = "BlueCenterZ";
    private static final String BLUE_LOOK_X_KEY = "BlueLookX";
    private static final String BLUE_LOOK_Y_KEY = "BlueLookY";
    private static final String BLUE_LOOK_Z_KEY = "BlueLookZ";
    private static final String BLUE_DISTANCE_KEY = "BlueDistance";
    private static final String SCREEN_FLASH_MODE_KEY = "ScreenFlashMode";
    private static final String SCREEN_FLASH_TICKS_KEY = "ScreenFlashTicks";
    /**
     * Flash length in ticks; getScreenFlashStrength divides the remaining ticks by this, so 16
     * ticks left gives 0.5.
     */
    private static final int SCREEN_FLASH_DURATION = 32;
    /**
     * Durations are in ticks at 20 per tick-second: Infinity lasts 600 ticks (30 s) and its
     * cooldown 1200 (60 s), and both counters start together.
     */
    private static final int INFINITY_ACTIVE_TICKS = 20 * 30;
    private static final int INFINITY_COOLDOWN_TICKS = 20 * 60;
    /**
     * The domain lasts 1200 ticks (60 s) and its cooldown 2400 ticks (120 s) counts from
     * activation, so 60 s remain after a domain that ran its full length.
     */
    private static final int DOMAIN_ACTIVE_TICKS = 20 * 60;
    private static final int DOMAIN_COOLDOWN_TICKS = 20 * 120;
    /**
     * Added on each side of the player's bounding box by applyInfinity, and also used as the
     * particle spread, so the barrier box is 5.2 blocks wider than the player horizontally and 3.8
     * taller.
     */
    private static final double INFINITY_RADIUS_XZ = 2.6D;
    private static final double INFINITY_RADIUS_Y = 1.9D;
    /**
     * Growth on each side of the owner's box when picking entities to pull into the domain.
     */
    private static final double DOMAIN_CAPTURE_RADIUS = 100.0D;
    /**
     * Room bounds run center plus and minus 14 on X and Z and from center Y up 12, so the room
     * spans 29 by 13 by 29 blocks, shell included.
     */
    private static final int DOMAIN_ROOM_RADIUS = 14;
    private static final int DOMAIN_ROOM_HEIGHT = 12;
    /**
     * Floor level of the domain room; the owner and captured entities are placed two blocks
     * higher, on the first open layer.
     */
    private static final int DOMAIN_TARGET_Y = 220;
    private static final class_5321<class_1937> OVERWORLD_KEY = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));
    /**
     * The red path samples 90 centers 1.8 blocks apart, so the last center sits 89 × 1.8 = 160.2
     * blocks past the origin.
     */
    private static final double RED_PROJECTILE_STEP = 1.8D;
    private static final int RED_PROJECTILE_MAX_STEPS = 90;
    /**
     * Default distance from the eyes to the blue center; a stored BLUE_DISTANCE_KEY overrides it
     * but is floored at 6.
     */
    private static final double BLUE_FIXED_DISTANCE = 20.0D;
    private static final double BLUE_RADIUS = 9.0D;
    /**
     * Pull reach for the held blue orb; entities must be inside both the cube of this half-width
     * and the sphere of this radius.
     */
    private static final double BLUE_ATTRACTION_RADIUS = 64.0D;
    /** The stack each owner opened a domain with, so the domain can end if that stack is lost. */
    private static final Map<UUID, class_1799> DOMAIN_STACKS = new HashMap<>();

    public HollowPurpleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * On the first use the stack gets POWERS_UNLOCKED_KEY and the owner UUID; later uses only
     * rebind the owner and show a reminder. The messages and the sound are emitted only when
     * world.field_9236 is false, and both paths return the same stack as the result.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // method_7985 is checked first so that reading an unlocked flag never adds a tag to a
        // plain stack.
        if (stack.method_7985() && stack.method_7948().method_10577(POWERS_UNLOCKED_KEY)) {
            bindStackToPlayer(stack, user);
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43470("Abilities are ready on Z, X, B, N, Y and U.").method_27692(class_124.field_1075), true);
            }
            return class_1271.method_29237(stack, world.field_9236);
        }

        stack.method_7948().method_10556(POWERS_UNLOCKED_KEY, true);
        bindStackToPlayer(stack, user);

        if (!world.field_9236) {
            user.method_7353(class_2561.method_43470("Gojo's powers awakened.").method_27695(class_124.field_1076, class_124.field_1067), false);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248, 0.35F, 1.1F);
        }

        return class_1271.method_29237(stack, world.field_9236);
    }

    /**
     * Shows the same four fixed lines for every stack, whether or not the powers are unlocked.
     */
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Keep this item in your inventory to use Gojo's abilities.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click once to awaken the techniques.").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Z: Reversal Red  X: Lapse Blue  B: Hollow Purple  N: Nuke").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Y: Infinity  U: Infinite Void").method_27692(class_124.field_1062));
    }

    /**
     * The second operand repeats the same inventory scan, so the result is true only when some
     * slot holds an unlocked stack of this item.
     */
    public static boolean hasUnlockedPowers(class_1657 player) {
        return getTrackedAbilityStack(player) != null || repairUnlockedAbilityBinding(player);
    }

    /**
     * Returns the tracked stack, or repeats the scan once through repairUnlockedAbilityBinding; it
     * returns null when neither finds an unlocked stack.
     */
    @Nullable
    private static class_1799 getOrRepairTrackedAbilityStack(class_1657 player) {
        class_1799 tracked = getTrackedAbilityStack(player);
        if (tracked != null) {
            return tracked;
        }

        if (repairUnlockedAbilityBinding(player)) {
            return getTrackedAbilityStack(player);
        }

        return null;
    }

    /**
     * Scans every inventory slot in index order and picks the stack that holds this player's
     * ability state. Only stacks of this item with POWERS_UNLOCKED_KEY set count. Every public
     * entry point starts here, so the scan runs on each call.
     */
    @Nullable
    public static class_1799 getTrackedAbilityStack(class_1657 player) {
        class_1799 fallbackUnlockedStack = null;

        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!(stack.method_7909() instanceof HollowPurpleItem) || !isPowerUnlocked(stack)) {
                continue;
            }

            // The owner UUID is written before the ownership test, so the first unlocked stack
            // always passes the test below and ends the scan.
            bindStackToPlayer(stack, player);
            if (fallbackUnlockedStack == null) {
                fallbackUnlockedStack = stack;
            }

            if (stack.method_7985() && stack.method_7969() != null && stack.method_7969().method_25928(OWNER_UUID_KEY) && player.method_5667().equals(stack.method_7969().method_25926(OWNER_UUID_KEY))) {
                return stack;
            }
        }

        // Reached only when no slot holds an unlocked stack; the value is then still null.
        return fallbackUnlockedStack;
    }

    /**
     * Returns false when no unlocked stack exists; otherwise the stack is bound to the player
     * again and the result is true.
     */
    public static boolean repairUnlockedAbilityBinding(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return false;
        }

        bindStackToPlayer(stack, player);
        return true;
    }

    /**
     * Reports the CHARGING_CAMERA_ACTIVE_KEY flag, which a key press and tickChargedAbility set
     * and a release or clearActiveAbilityCharge clear; a null player or missing stack gives false.
     */
    public static boolean isClientChargingAbility(@Nullable class_1657 player) {
        if (player == null) {
            return false;
        }

        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return false;
        }

        class_2487 data = getAbilityData(stack);
        return data.method_10577(CHARGING_CAMERA_ACTIVE_KEY);
    }

    /**
     * Each ability-data write in this class follows the same pattern: read the compound, change
     * it, then put it back with saveAbilityData.
     */
    public static void setChargingCameraActive(class_1657 player, boolean active) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        class_2487 data = getAbilityData(stack);
        data.method_10556(CHARGING_CAMERA_ACTIVE_KEY, active);
        saveAbilityData(stack, data);
    }

    /**
     * Drops the charge without firing anything: with ACTIVE_MODE_KEY gone, tickChargedAbility
     * stops counting, and a later release reads whatever ACTIVE_TICKS_KEY then holds.
     */
    public static void clearActiveAbilityCharge(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        class_2487 data = getAbilityData(stack);
        data.method_10551(ACTIVE_MODE_KEY);
        data.method_10551(ACTIVE_TICKS_KEY);
        data.method_10556(CHARGING_CAMERA_ACTIVE_KEY, false);
        saveAbilityData(stack, data);
    }

    /**
     * A press records the mode and keeps the charge running. A release fires the ability chosen by
     * requestedMode with the stored tick count and then clears the charge keys. The release branch
     * goes by requestedMode, not by the mode that was stored.
     */
    public static void updateAbilityKeyState(class_1657 player, int requestedMode, boolean isPressed) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        bindStackToPlayer(stack, player);

        class_2487 data = getAbilityData(stack);
        // A missing key is read as -1 so that the first press of any mode, including MODE_RED (0),
        // counts as a change.
        int activeMode = data.method_10545(ACTIVE_MODE_KEY) ? data.method_10550(ACTIVE_MODE_KEY) : -1;

        if (isPressed) {
            // Pressing the same mode again keeps the tick count, so a repeated press event does
            // not restart a charge; switching modes starts again from 0.
            if (activeMode != requestedMode) {
                data.method_10569(ACTIVE_MODE_KEY, requestedMode);
                data.method_10569(ACTIVE_TICKS_KEY, 0);
            }
            data.method_10556(PREVIOUS_HELD_KEY + requestedMode, true);
            data.method_10556(CHARGING_CAMERA_ACTIVE_KEY, true);
            saveAbilityData(stack, data);
            return;
        }

        // For example, releasing MODE_PURPLE after 70 counted ticks calls releaseHollowPurple with
        // 70, which gives power 7.
        if (requestedMode == MODE_BLUE) {
            releaseLapseBlue(player, data.method_10550(ACTIVE_TICKS_KEY));
        } else if (requestedMode == MODE_RED) {
            releaseReversalRed(player, data.method_10550(ACTIVE_TICKS_KEY));
        } else if (requestedMode == MODE_PURPLE) {
            releaseHollowPurple(player, data.method_10550(ACTIVE_TICKS_KEY));
        } else if (requestedMode == MODE_PURPLE_NUKE) {
            releaseHollowPurpleNuke(player, data.method_10550(ACTIVE_TICKS_KEY));
        }

        // Cleared after the release call, so the release methods still find the stack in its
        // charging state.
        data.method_10551(ACTIVE_MODE_KEY);
        data.method_10551(ACTIVE_TICKS_KEY);
        data.method_10556(CHARGING_CAMERA_ACTIVE_KEY, false);
        saveAbilityData(stack, data);
    }

    /**
     * Stores the given look direction as a unit vector for the blue center. A vector with squared
     * length at or below 1.0E-6 is replaced by the player's own method_5828(1.0F) direction, so a
     * zero vector is never stored.
     */
    public static void updateBlueLookDirection(class_1657 player, class_243 lookDirection) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        // method_1027 is the squared length, so 1.0E-6 corresponds to a length of 0.001.
        class_243 normalized = lookDirection.method_1027() > 1.0E-6D ? lookDirection.method_1029() : player.method_5828(1.0F).method_1029();
        class_2487 data = getAbilityData(stack);
        data.method_10549(BLUE_LOOK_X_KEY, normalized.field_1352);
        data.method_10549(BLUE_LOOK_Y_KEY, normalized.field_1351);
        data.method_10549(BLUE_LOOK_Z_KEY, normalized.field_1350);
        saveAbilityData(stack, data);
    }

    public static void tickServerAbilities(MinecraftServer server) {
        // This runs for every player in every world on each call. Players without an unlocked
        // stack are skipped, and a domain they opened ends from the stack that opened it.
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                class_1799 stack = getTrackedAbilityStack(player);
                if (stack == null) {
                    // DOMAIN_STACKS still holds the stack that opened the domain, so the domain
                    // can be released even though the inventory scan found nothing.
                    class_1799 domainStack = DOMAIN_STACKS.get(player.method_5667());
                    if (domainStack != null) {
                        releaseDomain(server, player, domainStack);
                    }
                    continue;
                }

                // Timers and the domain run before the charge step, so an ability charged in the
                // same tick already sees this tick's cooldown and Infinity updates.
                bindStackToPlayer(stack, player);
                tickPersistentAbilities(server, player, stack);
                tickChargedAbility(player, stack);
            }
        }
    }

    /**
     * While a mode is charging, the flash is held at full length with that mode; once the charge
     * ends it counts down by one per call and removes both keys at zero. A flash lasts 32 calls
     * after the last charging call.
     */
    public static void tickScreenEffect(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        class_2487 data = getAbilityData(stack);
        // Any stored ACTIVE_MODE_KEY counts, so the flash mode follows the charging mode tick by
        // tick.
        if (data.method_10545(ACTIVE_MODE_KEY)) {
            data.method_10569(SCREEN_FLASH_MODE_KEY, data.method_10550(ACTIVE_MODE_KEY));
            data.method_10569(SCREEN_FLASH_TICKS_KEY, SCREEN_FLASH_DURATION);
            saveAbilityData(stack, data);
            return;
        }

        // A missing key reads as 0, so no save happens when no flash is running.
        int ticksLeft = data.method_10550(SCREEN_FLASH_TICKS_KEY);
        if (ticksLeft > 0) {
            data.method_10569(SCREEN_FLASH_TICKS_KEY, ticksLeft - 1);
            if (ticksLeft - 1 <= 0) {
                data.method_10551(SCREEN_FLASH_MODE_KEY);
                data.method_10551(SCREEN_FLASH_TICKS_KEY);
            }
            saveAbilityData(stack, data);
        }
    }

    /**
     * A toggle: a second call while active ends Infinity but keeps the cooldown running. The
     * cooldown is set at activation, so after a full 600-tick run 600 more ticks must pass before
     * reuse.
     */
    public static void tryActivateInfinity(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            player.method_7353(class_2561.method_43470("Unlock Gojo's Powers first.").method_27692(class_124.field_1080), true);
            return;
        }

        class_2487 data = getAbilityData(stack);
        if (data.method_10550(INFINITY_ACTIVE_KEY) > 0) {
            data.method_10569(INFINITY_ACTIVE_KEY, 0);
            saveAbilityData(stack, data);
            player.method_7353(class_2561.method_43470("Infinity disabled.").method_27692(class_124.field_1080), true);
            return;
        }

        if (data.method_10550(INFINITY_COOLDOWN_KEY) > 0) {
            // Seconds come from integer division, so 1199 ticks left shows "59s".
            player.method_7353(class_2561.method_43470("Infinity cooldown: " + (data.method_10550(INFINITY_COOLDOWN_KEY) / 20) + "s").method_27692(class_124.field_1080), true);
            return;
        }

        data.method_10569(INFINITY_ACTIVE_KEY, INFINITY_ACTIVE_TICKS);
        data.method_10569(INFINITY_COOLDOWN_KEY, INFINITY_COOLDOWN_TICKS);
        saveAbilityData(stack, data);
        player.method_7353(class_2561.method_43470("Infinity activated.").method_27695(class_124.field_1075, class_124.field_1067), true);
    }

    /**
     * A call while the domain is active releases it early; otherwise, after a cooldown check, it
     * records the return point, builds the room, captures entities and moves the owner. The room
     * and teleport steps run only when the player and world are of the server types checked below,
     * but the timers are stored either way.
     */
    public static void tryActivateDomain(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            player.method_7353(class_2561.method_43470("Unlock Gojo's Powers first.").method_27692(class_124.field_1080), true);
            return;
        }

        class_2487 data = getAbilityData(stack);
        if (data.method_10550(DOMAIN_ACTIVE_KEY) > 0) {
            // With no server from method_5682 the call returns without releasing, and the domain
            // keeps running until its timer ends.
            MinecraftServer server = player.method_5682();
            if (server != null) {
                releaseDomain(server, player, stack);
            }
            return;
        }

        if (data.method_10550(DOMAIN_COOLDOWN_KEY) > 0) {
            player.method_7353(class_2561.method_43470("Infinite Void cooldown: " + (data.method_10550(DOMAIN_COOLDOWN_KEY) / 20) + "s").method_27692(class_124.field_1080), true);
            return;
        }

        data.method_10569(DOMAIN_ACTIVE_KEY, DOMAIN_ACTIVE_TICKS);
        data.method_10569(DOMAIN_COOLDOWN_KEY, DOMAIN_COOLDOWN_TICKS);
        // The return world is stored as an id string and parsed back by releaseDomain, which falls
        // back to OVERWORLD_KEY when the key is missing or the id does not parse.
        data.method_10582(DOMAIN_RETURN_WORLD_KEY, player.method_37908().method_27983().method_29177().toString());
        data.method_10549(DOMAIN_RETURN_X_KEY, player.method_23317());
        data.method_10549(DOMAIN_RETURN_Y_KEY, player.method_23318());
        data.method_10549(DOMAIN_RETURN_Z_KEY, player.method_23321());
        // The center keeps the player's unfloored X and Z; releaseDomain floors them again, so the
        // cleared room lines up with the built one.
        data.method_10549(DOMAIN_CENTER_X_KEY, player.method_23317());
        data.method_10549(DOMAIN_CENTER_Y_KEY, DOMAIN_TARGET_Y);
        data.method_10549(DOMAIN_CENTER_Z_KEY, player.method_23321());
        saveAbilityData(stack, data);

        if (player instanceof class_3222 serverPlayer && player.method_37908() instanceof class_3218 serverWorld) {
            // The room is built before entities are captured, so they land inside finished walls.
            buildDomainRoom(serverWorld, new class_2338(class_3532.method_15357(player.method_23317()), DOMAIN_TARGET_Y, class_3532.method_15357(player.method_23321())));
            captureDomainEntities(serverWorld, serverPlayer, stack);
            // Recorded only on this branch; releaseDomain removes the entry again.
            DOMAIN_STACKS.put(player.method_5667(), stack);
            // The owner stays in the same world and is raised to DOMAIN_TARGET_Y + 2 at the same X
            // and Z, keeping their yaw and pitch; floor-flooring of X and Z is left to the room,
            // so the owner lands inside it.
            serverPlayer.method_48105(serverWorld, player.method_23317(), DOMAIN_TARGET_Y + 2.0D, player.method_23321(), Set.of(), player.method_36454(), player.method_36455());
            player.method_7353(class_2561.method_43470("Domain Expansion: Infinite Void.").method_27695(class_124.field_1064, class_124.field_1067), false);
        }
    }

    /**
     * Lowers every positive timer by one each tick and applies effects while a timer is active.
     * Both cooldowns keep running even while the matching effect is off.
     */
    private static void tickPersistentAbilities(MinecraftServer server, class_3222 player, class_1799 stack) {
        class_2487 data = getAbilityData(stack);

        int infinityCooldown = data.method_10550(INFINITY_COOLDOWN_KEY);
        if (infinityCooldown > 0) {
            data.method_10569(INFINITY_COOLDOWN_KEY, infinityCooldown - 1);
        }

        // applyInfinity runs on the tick the counter goes from 1 to 0 as well, so 600 stored ticks
        // give 600 applications.
        int infinityActive = data.method_10550(INFINITY_ACTIVE_KEY);
        if (infinityActive > 0) {
            data.method_10569(INFINITY_ACTIVE_KEY, infinityActive - 1);
            applyInfinity(player);
        }

        int domainCooldown = data.method_10550(DOMAIN_COOLDOWN_KEY);
        if (domainCooldown > 0) {
            data.method_10569(DOMAIN_COOLDOWN_KEY, domainCooldown - 1);
        }

        // The domain ends on the tick its counter reaches zero, right after that tick's effects
        // are applied.
        int domainActive = data.method_10550(DOMAIN_ACTIVE_KEY);
        if (domainActive > 0) {
            data.method_10569(DOMAIN_ACTIVE_KEY, domainActive - 1);
            applyDomainEffects(player, stack);
            if (data.method_10550(DOMAIN_ACTIVE_KEY) <= 0) {
                releaseDomain(server, player, stack);
            }
        }

        // This flag lives on the stack's top-level tag, not in the ability data, and is set by the
        // purple releases. field_6017 is held at 0 every tick until method_24828 reports true, and
        // then the flag is cleared.
        if (stack.method_7948().method_10577(PURPLE_FALL_IMMUNITY_KEY)) {
            player.field_6017 = 0.0F;
            if (player.method_24828()) {
                stack.method_7948().method_10556(PURPLE_FALL_IMMUNITY_KEY, false);
            }
        }

        saveAbilityData(stack, data);
    }

    /**
     * Runs only while ACTIVE_MODE_KEY exists. It raises the held-tick count by one and sends the
     * new count to the charge effect for that mode. An unknown mode still counts ticks but draws
     * nothing.
     */
    private static void tickChargedAbility(class_3222 player, class_1799 stack) {
        class_2487 data = getAbilityData(stack);
        if (!data.method_10545(ACTIVE_MODE_KEY)) {
            return;
        }

        int mode = data.method_10550(ACTIVE_MODE_KEY);
        // The first tick after a press stores 1; release methods later receive this running total.
        int ticksHeld = data.method_10550(ACTIVE_TICKS_KEY) + 1;
        data.method_10569(ACTIVE_TICKS_KEY, ticksHeld);
        data.method_10556(CHARGING_CAMERA_ACTIVE_KEY, true);
        // The count is saved before dispatch because the blue handler reads and saves ability data
        // on its own through updateAndGetBlueCenter.
        saveAbilityData(stack, data);

        switch (mode) {
            case MODE_RED -> spawnReversalRedChargeParticles(player, ticksHeld);
            case MODE_BLUE -> tickLapseBlueHeld(player, ticksHeld);
            case MODE_PURPLE -> spawnPurpleChargeParticles(player, ticksHeld, false);
            case MODE_PURPLE_NUKE -> spawnPurpleChargeParticles(player, ticksHeld, true);
            default -> {
            }
        }
    }

    /**
     * Fires a straight sweep from two blocks in front of the eyes. At each of 90 steps it damages
     * and knocks back living entities in a growing cube and breaks blocks at every third center.
     * For 40 held ticks: power 5, hitRadius 6.25, damage 142, knockback 11.75.
     */
    private static void releaseReversalRed(class_1657 player, int ticksHeld) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        triggerScreenFlash(player, MODE_RED);

        // Floored at 1, so short presses still hit: 4 ticks gives 0.5, raised to 1.0 (hitRadius
        // 3.25, damage 54).
        float power = Math.max(1.0F, ticksHeld / 8.0F);
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 origin = player.method_33571().method_1019(direction.method_1021(2.0D));
        double hitRadius = 2.5D + power * 0.75D;
        float damage = 32.0F + power * 22.0F;
        double knockback = 4.5D + power * 1.45D;

        world.method_14199(new class_2390(new Vector3f(1.0F, 0.15F, 0.15F), 1.8F + power * 0.24F), origin.field_1352, origin.field_1351, origin.field_1350, 110, hitRadius * 0.24D, hitRadius * 0.24D, hitRadius * 0.24D, 0.03D);
        world.method_14199(class_2398.field_11240, origin.field_1352, origin.field_1351, origin.field_1350, 55, hitRadius * 0.3D, hitRadius * 0.3D, hitRadius * 0.3D, 0.05D);
        world.method_14199(class_2398.field_11239, origin.field_1352, origin.field_1351, origin.field_1350, 20, hitRadius * 0.18D, hitRadius * 0.18D, hitRadius * 0.18D, 0.02D);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248, 0.4F, 0.8F);

        // Consecutive cubes overlap because the 1.8 step is smaller than the radius, so one entity
        // can be hit at several steps of the same sweep.
        for (int step = 0; step < RED_PROJECTILE_MAX_STEPS; step++) {
            class_243 center = origin.method_1019(direction.method_1021(step * RED_PROJECTILE_STEP));
            // The cube grows by 0.045 per step: with power 5, step 89 reaches 6.25 + 4.005 =
            // 10.255.
            double visualRadius = hitRadius + step * 0.045D;
            world.method_14199(new class_2390(new Vector3f(1.0F, 0.1F, 0.1F), 1.6F + power * 0.18F + step * 0.015F), center.field_1352, center.field_1351, center.field_1350, 16, visualRadius * 0.18D, visualRadius * 0.18D, visualRadius * 0.18D, 0.02D);
            world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351, center.field_1350, 10, visualRadius * 0.12D, visualRadius * 0.12D, visualRadius * 0.12D, 0.01D);

            class_238 area = new class_238(center.field_1352 - visualRadius, center.field_1351 - visualRadius, center.field_1350 - visualRadius, center.field_1352 + visualRadius, center.field_1351 + visualRadius, center.field_1350 + visualRadius);
            for (class_1297 target : world.method_8335(player, area)) {
                if (target instanceof class_1309 living) {
                    class_243 delta = target.method_19538().method_1020(center);
                    // Distance is floored at 0.35 so an entity exactly at the center still gets a
                    // finite falloff value.
                    double distance = Math.max(0.35D, delta.method_1033());
                    // When the entity sits on the center, the push falls back to the sweep
                    // direction, because a near-zero offset cannot be normalized.
                    class_243 forcePush = delta.method_1027() < 1.0E-4D ? direction : delta.method_1029();
                    // Falloff scales damage by 1.75 minus the distance ratio, and the ratio is
                    // capped at 1.35. With vr 6.25 and distance 5.625 the ratio is 5.625/11.25 =
                    // 0.5, so 142 × 1.25 = 177.5; the result is never below 12.
                    float damageAmount = (float) Math.max(12.0D, damage * (1.75D - Math.min(1.35D, distance / (visualRadius * 1.8D))));
                    living.method_5643(player.method_48923().method_48831(), damageAmount);
                    target.method_5762(forcePush.field_1352 * knockback, 1.1D + power * 0.24D, forcePush.field_1350 * knockback);
                    target.field_6037 = true;
                }
            }

            // Steps 0, 3, …, 87 are checked, which gives 30 block positions along the path.
            if (step % 3 == 0) {
                class_2338 blockPos = class_2338.method_49638(center);
                class_2680 state = world.method_8320(blockPos);
                // A block breaks only if it is not air, its method_26214 value is not negative,
                // and it is none of the four listed blocks. Breaking it with false drops nothing.
                if (!state.method_26215() && state.method_26214(world, blockPos) >= 0.0F && state.method_26204() != class_2246.field_9987 && state.method_26204() != class_2246.field_10499 && state.method_26204() != class_2246.field_10027 && state.method_26204() != class_2246.field_10398) {
                    world.method_22352(blockPos, false);
                }
            }
        }

        // Both red and blue releases put a 10-tick item cooldown on
        // HollowPurple.GOJOS_POWERS_ITEM.
        player.method_7357().method_7906(HollowPurple.GOJOS_POWERS_ITEM, 10);
    }

    /**
     * Each held tick recomputes the blue center and pulls living entities within 64 blocks toward
     * it. Velocity is replaced, not added to: the old velocity is kept at 8% and the pull is
     * added.
     */
    private static void tickLapseBlueHeld(class_3222 player, int ticksHeld) {
        class_3218 world = player.method_51469();
        // Also saves the center and distance into ability data, so releaseLapseBlue, which calls
        // the same method, starts from the position used by this tick.
        class_243 center = updateAndGetBlueCenter(player);

        world.method_14199(new class_2390(new Vector3f(0.2F, 0.45F, 1.0F), 3.2F), center.field_1352, center.field_1351, center.field_1350, 90, BLUE_RADIUS * 0.2D, BLUE_RADIUS * 0.2D, BLUE_RADIUS * 0.2D, 0.02D);
        world.method_14199(class_2398.field_11214, center.field_1352, center.field_1351, center.field_1350, 60, BLUE_RADIUS * 0.2D, BLUE_RADIUS * 0.2D, BLUE_RADIUS * 0.2D, 0.03D);
        world.method_14199(class_2398.field_11207, center.field_1352, center.field_1351, center.field_1350, 24, BLUE_RADIUS * 0.1D, BLUE_RADIUS * 0.1D, BLUE_RADIUS * 0.1D, 0.01D);

        // The cube is only a coarse query; the sphere test below discards its corners.
        class_238 pullBox = new class_238(center.field_1352 - BLUE_ATTRACTION_RADIUS, center.field_1351 - BLUE_ATTRACTION_RADIUS, center.field_1350 - BLUE_ATTRACTION_RADIUS, center.field_1352 + BLUE_ATTRACTION_RADIUS, center.field_1351 + BLUE_ATTRACTION_RADIUS, center.field_1350 + BLUE_ATTRACTION_RADIUS);
        for (class_1297 entity : world.method_8335(player, pullBox)) {
            if (!(entity instanceof class_1309)) {
                continue;
            }

            class_243 pull = center.method_1020(entity.method_19538());
            double distance = Math.max(0.1D, pull.method_1033());
            // Cube corners reach √3 × 64 ≈ 110.9 blocks, so this drops entities in the box but
            // outside the sphere.
            if (distance > BLUE_ATTRACTION_RADIUS) {
                continue;
            }

            double distanceAlpha = 1.0D - Math.min(1.0D, distance / BLUE_ATTRACTION_RADIUS);
            // Strength rises as an entity gets closer. At distance 32: alpha 0.5, giving 3.8 + 2.4
            // + 64/102.4 = 6.825. At distance 2: alpha 0.96875, giving 3.8 + 4.65 + 64/10 = 14.85,
            // since the divisor is floored at 10.
            double gravityStrength = 3.8D + distanceAlpha * 4.8D + BLUE_ATTRACTION_RADIUS / Math.max(10.0D, distance * 3.2D);
            class_243 velocity = pull.method_1029().method_1021(gravityStrength);
            // Keeping 8% of the old velocity lets the pull dominate from one tick to the next.
            entity.method_18799(entity.method_18798().method_1021(0.08D).method_1019(velocity));
            entity.field_6037 = true;
        }

        if (ticksHeld % 12 == 0) {
            world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, HollowPurple.AUDIO_INTENSIFY_SOUND, class_3419.field_15248, 0.2F, 1.35F);
        }
    }

    /**
     * Detonates at the blue center held by the last charge tick. Living entities in the box take a
     * flat damage that grows with held ticks and are pushed toward the center. The stored center,
     * look and distance keys are then removed so the next charge starts fresh.
     */
    private static void releaseLapseBlue(class_1657 player, int ticksHeld) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        triggerScreenFlash(player, MODE_BLUE);

        class_243 center = updateAndGetBlueCenter(player);
        // The box half-width becomes 11 + 1.5 = 12.5 once method_1014 grows it below.
        double blastRadius = 11.0D;
        // Linear in held ticks: 50 ticks gives 80 + 80 = 160.
        float damage = 80.0F + ticksHeld * 1.6F;

        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 6, 0.8D, 0.8D, 0.8D, 0.02D);
        world.method_14199(new class_2390(new Vector3f(0.25F, 0.55F, 1.0F), 5.2F), center.field_1352, center.field_1351, center.field_1350, 110, 1.4D, 1.4D, 1.4D, 0.08D);
        world.method_14199(class_2398.field_11214, center.field_1352, center.field_1351, center.field_1350, 80, 1.8D, 1.8D, 1.8D, 0.12D);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248, 0.38F, 1.25F);

        class_238 blastBox = new class_238(center.field_1352 - blastRadius, center.field_1351 - blastRadius, center.field_1350 - blastRadius, center.field_1352 + blastRadius, center.field_1351 + blastRadius, center.field_1350 + blastRadius).method_1014(1.5D);
        for (class_1297 entity : world.method_8335(player, blastBox)) {
            if (entity instanceof class_1309 living) {
                living.method_5643(player.method_48923().method_48831(), damage);
                // The push points from the entity to the center, so the blast draws targets inward
                // rather than throwing them out.
                class_243 push = center.method_1020(entity.method_19538()).method_1029();
                entity.method_5762(push.field_1352 * 2.8D, push.field_1351 * 1.4D, push.field_1350 * 2.8D);
                entity.field_6037 = true;
            }
        }

        // Clearing happens after damage, since the center was already computed above.
        clearStoredBlueCenter(player);
        player.method_7357().method_7906(HollowPurple.GOJOS_POWERS_ITEM, 10);
    }

    /**
     * Spawns a HollowPurpleEntity three blocks in front of the eyes, moving along the look
     * direction. Its speed and five power values grow with charge up to a cap, and the owner's
     * fall immunity is turned on.
     */
    private static void releaseHollowPurple(class_1657 player, int ticksHeld) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        triggerScreenFlash(player, MODE_PURPLE);

        // Power reaches the 14 cap at 140 held ticks; fewer than 10 ticks floor it at 1.
        float power = Math.max(1.0F, ticksHeld / 10.0F);
        float cappedPower = Math.min(power, 14.0F);
        HollowPurpleEntity projectile = new HollowPurpleEntity(HollowPurple.HOLLOW_PURPLE_ENTITY_TYPE, world);
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 spawnPos = player.method_33571().method_1019(direction.method_1021(3.0D));
        projectile.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
        // At the cap, 1.6 + 14 × 0.055 = 2.37, which the 2.35 limit cuts down.
        projectile.method_18799(direction.method_1021(Math.min(2.35D, 1.6D + cappedPower * 0.055D)));
        projectile.setOwnerUuid(player.method_5667());
        // With cappedPower 14 the five values are 6.48, 920, 38.8, 47.4 and 28.5.
        projectile.setPowerData(2.0F + cappedPower * 0.32F, 150.0F + cappedPower * 55.0F, 8.0F + cappedPower * 2.2F, 11.0F + cappedPower * 2.6F, 7.5F + cappedPower * 1.5F);
        world.method_8649(projectile);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HollowPurple.HOLLOW_PURPLE_RELEASE_SOUND, class_3419.field_15248, 0.45F, 0.95F);
        // The flag is set after spawning; tickPersistentAbilities clears it once the owner is on
        // the ground again.
        getTrackedAbilityStack(player).method_7948().method_10556(PURPLE_FALL_IMMUNITY_KEY, true);
    }

    /**
     * Explodes at a point seven blocks above the player's feet. It breaks every eligible block in
     * a sphere, then damages and throws out living entities in an enlarged box. Unlike red and
     * blue, it sets no item cooldown.
     */
    private static void releaseHollowPurpleNuke(class_1657 player, int ticksHeld) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        triggerScreenFlash(player, MODE_PURPLE_NUKE);

        // Power is capped at 10 from 80 held ticks: radius 9 + 22 = 31 and damage 150 + 600 = 750.
        // At the floor of 1, the radius is 11.2 and damage is 210.
        float power = Math.max(1.0F, ticksHeld / 8.0F);
        float cappedPower = Math.min(power, 10.0F);
        // The same point the overhead purple charge particles use, so the blast appears where the
        // charge was drawn.
        class_243 center = player.method_19538().method_1031(0.0D, 7.0D, 0.0D);
        double explosionRadius = 9.0D + cappedPower * 2.2D;
        float damage = 150.0F + cappedPower * 60.0F;

        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 2, 0.75D, 0.75D, 0.75D, 0.01D);
        world.method_14199(new class_2390(new Vector3f(0.75F, 0.2F, 1.0F), 3.2F + cappedPower * 0.22F), center.field_1352, center.field_1351, center.field_1350, 28, explosionRadius * 0.11D, explosionRadius * 0.11D, explosionRadius * 0.11D, 0.02D);
        world.method_14199(class_2398.field_11216, center.field_1352, center.field_1351, center.field_1350, 16, explosionRadius * 0.08D, explosionRadius * 0.08D, explosionRadius * 0.08D, 0.018D);
        world.method_14199(class_2398.field_11207, center.field_1352, center.field_1351, center.field_1350, 10, explosionRadius * 0.06D, explosionRadius * 0.06D, explosionRadius * 0.06D, 0.01D);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, HollowPurple.HOLLOW_NUKE_IMPACT_SOUND, class_3419.field_15248, 0.55F, 0.7F);

        // Rounded up so the loop cube encloses the sphere: radius 11.2 gives 12, so 25³ = 15625
        // positions are tested, and radius 31 gives 63³ = 250047.
        int intRadius = class_3532.method_15384(explosionRadius);
        class_2338 origin = class_2338.method_49638(center);
        // Offsets are whole blocks from the floored center, and the sphere test uses the exact
        // radius, so blocks on the rim at distance at or below the radius are included.
        for (int offsetX = -intRadius; offsetX <= intRadius; offsetX++) {
            for (int offsetY = -intRadius; offsetY <= intRadius; offsetY++) {
                for (int offsetZ = -intRadius; offsetZ <= intRadius; offsetZ++) {
                    double distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ);
                    if (distance > explosionRadius) {
                        continue;
                    }

                    class_2338 blockPos = origin.method_10069(offsetX, offsetY, offsetZ);
                    class_2680 state = world.method_8320(blockPos);
                    if (!state.method_26215() && state.method_26214(world, blockPos) >= 0.0F && state.method_26204() != class_2246.field_9987 && state.method_26204() != class_2246.field_10499 && state.method_26204() != class_2246.field_10027 && state.method_26204() != class_2246.field_10398) {
                        world.method_22352(blockPos, false);
                    }
                }
            }
        }

        // The entity box reaches 1.7 times the radius on each side: 11.2 gives 19.04.
        class_238 blastBox = new class_238(center.field_1352 - explosionRadius, center.field_1351 - explosionRadius, center.field_1350 - explosionRadius, center.field_1352 + explosionRadius, center.field_1351 + explosionRadius, center.field_1350 + explosionRadius).method_1014(explosionRadius * 0.7D);
        for (class_1297 entity : world.method_8335(player, blastBox)) {
            if (entity instanceof class_1309 living) {
                living.method_5643(player.method_48923().method_48831(), damage);
                // The push points away from the center; an entity exactly on it is thrown straight
                // up.
                class_243 push = entity.method_19538().method_1020(center);
                if (push.method_1027() < 1.0E-4D) {
                    push = new class_243(0.0D, 1.0D, 0.0D);
                }
                push = push.method_1029();
                // Horizontal launch scales with the unit push, but the vertical part is a fixed
                // 1.8 + 0.18 × power whatever the direction: power 10 gives 9.9 horizontal and 3.6
                // up.
                entity.method_5762(push.field_1352 * (4.4D + cappedPower * 0.55D), 1.8D + cappedPower * 0.18D, push.field_1350 * (4.4D + cappedPower * 0.55D));
                entity.field_6037 = true;
            }
        }

        // Set on the top-level tag, as after the normal purple release.
        getTrackedAbilityStack(player).method_7948().method_10556(PURPLE_FALL_IMMUNITY_KEY, true);
    }

    /**
     * Draws a red sphere 1.2 blocks ahead of the eyes and 0.2 below; its particle size and spread
     * grow with held ticks (size 1.2 + 0.06 per tick, so 3.0 at 30 ticks). The sound plays every
     * tenth tick.
     */
    private static void spawnReversalRedChargeParticles(class_3222 player, int ticksHeld) {
        class_3218 world = player.method_51469();
        class_243 handPos = player.method_33571().method_1019(player.method_5828(1.0F).method_1021(1.2D));
        float particleSize = 1.2F + ticksHeld * 0.06F;

        world.method_14199(new class_2390(new Vector3f(1.0F, 0.1F, 0.1F), particleSize), handPos.field_1352, handPos.field_1351 - 0.2D, handPos.field_1350, 26, 0.28D + ticksHeld * 0.01D, 0.28D + ticksHeld * 0.01D, 0.28D + ticksHeld * 0.01D, 0.02D);
        world.method_14199(class_2398.field_11240, handPos.field_1352, handPos.field_1351 - 0.2D, handPos.field_1350, 14, 0.16D + ticksHeld * 0.004D, 0.16D + ticksHeld * 0.004D, 0.16D + ticksHeld * 0.004D, 0.01D);

        if (ticksHeld % 10 == 0) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HollowPurple.SFX_REDESIGN_SOUND, class_3419.field_15248, 0.18F, 1.1F);
        }
    }

    /**
     * Draws the purple charge either 2.3 blocks ahead of the eyes or seven blocks above the feet
     * when overhead is true. Overhead mode adds red and blue orbs on either side that close in as
     * the charge builds.
     */
    private static void spawnPurpleChargeParticles(class_3222 player, int ticksHeld, boolean overhead) {
        class_3218 world = player.method_51469();
        class_243 baseCenter = overhead ? player.method_19538().method_1031(0.0D, 7.0D, 0.0D) : player.method_33571().method_1019(player.method_5828(1.0F).method_1021(2.3D));
        // Overhead grows faster: at 40 ticks the size is 3.4 instead of 2.8.
        float sphereSize = 1.4F + ticksHeld * (overhead ? 0.05F : 0.035F);

        if (overhead) {
            // red and blue orbs drawn together as the charge builds
            double orbitDistance = Math.max(0.2D, 2.4D - ticksHeld * 0.035D);
            world.method_14199(new class_2390(new Vector3f(1.0F, 0.15F, 0.15F), sphereSize * 0.65F), baseCenter.field_1352 - orbitDistance, baseCenter.field_1351, baseCenter.field_1350, 18, 0.32D, 0.32D, 0.32D, 0.015D);
            world.method_14199(new class_2390(new Vector3f(0.2F, 0.4F, 1.0F), sphereSize * 0.65F), baseCenter.field_1352 + orbitDistance, baseCenter.field_1351, baseCenter.field_1350, 18, 0.32D, 0.32D, 0.32D, 0.015D);
            world.method_14199(class_2398.field_11207, baseCenter.field_1352, baseCenter.field_1351, baseCenter.field_1350, 8, orbitDistance * 0.25D, 0.2D, orbitDistance * 0.25D, 0.02D);
        }

        world.method_14199(new class_2390(new Vector3f(0.75F, 0.2F, 1.0F), sphereSize), baseCenter.field_1352, baseCenter.field_1351, baseCenter.field_1350, 28, 0.42D, 0.42D, 0.42D, 0.02D);
        world.method_14199(class_2398.field_11207, baseCenter.field_1352, baseCenter.field_1351, baseCenter.field_1350, 8, 0.5D, 0.5D, 0.5D, 0.015D);
        world.method_14199(class_2398.field_11216, baseCenter.field_1352, baseCenter.field_1351, baseCenter.field_1350, 10, 0.55D, 0.55D, 0.55D, 0.02D);

        if (ticksHeld % 12 == 0) {
            world.method_43128(null, baseCenter.field_1352, baseCenter.field_1351, baseCenter.field_1350, HollowPurple.HOLLOW_PURPLE_SOUND, class_3419.field_15248, 0.22F, overhead ? 0.72F : 0.9F);
        }
    }

    /**
     * Places the blue center at eye position plus the stored look times the stored distance and
     * writes the result back. A missing distance is stored as 20 on the first call. With no
     * tracked stack it still returns a point, built from the player's look and 20 blocks, but
     * saves nothing.
     */
    private static class_243 updateAndGetBlueCenter(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        class_243 lookDirection = getStoredBlueLookDirection(player, stack);
        class_243 center = player.method_33571();
        double distance = BLUE_FIXED_DISTANCE;

        if (stack != null) {
            class_2487 data = getAbilityData(stack);
            if (data.method_10545(BLUE_DISTANCE_KEY)) {
                // A stored distance below 6 is raised to 6, so the center never sits closer than
                // six blocks.
                distance = Math.max(6.0D, data.method_10574(BLUE_DISTANCE_KEY));
            } else {
                data.method_10549(BLUE_DISTANCE_KEY, BLUE_FIXED_DISTANCE);
                saveAbilityData(stack, data);
            }
        }

        // The look direction is a unit vector, so distance 20 puts the center exactly 20 blocks
        // from the eyes.
        center = center.method_1019(lookDirection.method_1021(distance));

        if (stack != null) {
            class_2487 data = getAbilityData(stack);
            data.method_10549(BLUE_CENTER_X_KEY, center.field_1352);
            data.method_10549(BLUE_CENTER_Y_KEY, center.field_1351);
            data.method_10549(BLUE_CENTER_Z_KEY, center.field_1350);
            saveAbilityData(stack, data);
        }

        return center;
    }

    /**
     * Uses the look stored by updateBlueLookDirection when all three parts exist and the vector is
     * not near zero. Otherwise it falls back to the player's look, and failing that to the unit Z
     * vector, so the result always has length 1.
     */
    private static class_243 getStoredBlueLookDirection(class_1657 player, @Nullable class_1799 stack) {
        if (stack != null) {
            class_2487 data = getAbilityData(stack);
            if (data.method_10545(BLUE_LOOK_X_KEY) && data.method_10545(BLUE_LOOK_Y_KEY) && data.method_10545(BLUE_LOOK_Z_KEY)) {
                class_243 stored = new class_243(data.method_10574(BLUE_LOOK_X_KEY), data.method_10574(BLUE_LOOK_Y_KEY), data.method_10574(BLUE_LOOK_Z_KEY));
                if (stored.method_1027() > 1.0E-6D) {
                    return stored.method_1029();
                }
            }
        }

        return player.method_5828(1.0F).method_1027() > 1.0E-6D ? player.method_5828(1.0F).method_1029() : new class_243(0.0D, 0.0D, 1.0D);
    }

    /**
     * Returns the saved center when all three coordinates exist and otherwise computes and saves
     * one through updateAndGetBlueCenter. With no tracked stack it returns the point 20 blocks
     * along the look, without saving.
     */
    private static class_243 getStoredBlueCenter(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return player.method_33571().method_1019(player.method_5828(1.0F).method_1021(BLUE_FIXED_DISTANCE));
        }

        class_2487 data = getAbilityData(stack);
        if (!data.method_10545(BLUE_CENTER_X_KEY) || !data.method_10545(BLUE_CENTER_Y_KEY) || !data.method_10545(BLUE_CENTER_Z_KEY)) {
            return updateAndGetBlueCenter(player);
        }

        return new class_243(data.method_10574(BLUE_CENTER_X_KEY), data.method_10574(BLUE_CENTER_Y_KEY), data.method_10574(BLUE_CENTER_Z_KEY));
    }

    /**
     * Removes the center, look and distance together, so the next charge falls back to the live
     * look and the 20-block default.
     */
    private static void clearStoredBlueCenter(class_1657 player) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        class_2487 data = getAbilityData(stack);
        data.method_10551(BLUE_CENTER_X_KEY);
        data.method_10551(BLUE_CENTER_Y_KEY);
        data.method_10551(BLUE_CENTER_Z_KEY);
        data.method_10551(BLUE_LOOK_X_KEY);
        data.method_10551(BLUE_LOOK_Y_KEY);
        data.method_10551(BLUE_LOOK_Z_KEY);
        data.method_10551(BLUE_DISTANCE_KEY);
        saveAbilityData(stack, data);
    }

    /**
     * Starts a full-length flash for the given mode; release methods call it before doing their
     * effects.
     */
    private static void triggerScreenFlash(class_1657 player, int mode) {
        class_1799 stack = getTrackedAbilityStack(player);
        if (stack == null) {
            return;
        }

        class_2487 data = getAbilityData(stack);
        data.method_10569(SCREEN_FLASH_MODE_KEY, mode);
        data.method_10569(SCREEN_FLASH_TICKS_KEY, SCREEN_FLASH_DURATION);
        saveAbilityData(stack, data);
    }

    /**
     * Reports the flash mode only while ticks remain, so an expired or absent flash gives
     * SCREEN_EFFECT_NONE even if a mode key lingers.
     */
    public static int getScreenFlashMode(@Nullable class_1657 player) {
        class_1799 stack = player == null ? null : getTrackedAbilityStack(player);
        if (stack == null) {
            return SCREEN_EFFECT_NONE;
        }

        class_2487 data = getAbilityData(stack);
        return data.method_10550(SCREEN_FLASH_TICKS_KEY) > 0 ? data.method_10550(SCREEN_FLASH_MODE_KEY) : SCREEN_EFFECT_NONE;
    }

    /**
     * Strength falls linearly from 1 to 0 over the 32 flash ticks.
     */
    public static float getScreenFlashStrength(@Nullable class_1657 player) {
        class_1799 stack = player == null ? null : getTrackedAbilityStack(player);
        if (stack == null) {
            return 0.0F;
        }

        class_2487 data = getAbilityData(stack);
        int ticksLeft = data.method_10550(SCREEN_FLASH_TICKS_KEY);
        if (ticksLeft <= 0) {
            return 0.0F;
        }

        // The clamp bounds a count larger than SCREEN_FLASH_DURATION to 1.
        return class_3532.method_15363(ticksLeft / (float) SCREEN_FLASH_DURATION, 0.0F, 1.0F);
    }

    /**
     * Runs once per active tick. It resets field_6017 and refreshes a 25-tick effect at amplifier
     * 4, so the effect does not lapse while Infinity lasts. It then removes projectiles near the
     * player and nudges every other entity outward.
     */
    private static void applyInfinity(class_3222 player) {
        player.field_6017 = 0.0F;
        player.method_6092(new class_1293(class_1294.field_5907, 25, 4, true, false, false));

        class_3218 world = player.method_51469();
        class_243 center = player.method_19538().method_1031(0.0D, 1.0D, 0.0D);
        world.method_14199(new class_2390(new Vector3f(0.85F, 0.95F, 1.0F), 1.4F), center.field_1352, center.field_1351, center.field_1350, 18, INFINITY_RADIUS_XZ, INFINITY_RADIUS_Y, INFINITY_RADIUS_XZ, 0.01D);

        class_238 barrierBox = player.method_5829().method_1009(INFINITY_RADIUS_XZ, INFINITY_RADIUS_Y, INFINITY_RADIUS_XZ);
        for (class_1297 entity : world.method_8335(player, barrierBox)) {
            // Any class_1676 entity in the box is discarded outright instead of pushed.
            if (entity instanceof class_1676 projectile) {
                projectile.method_31472();
                continue;
            }

            // The push is measured between feet positions; an entity standing exactly on the
            // player is pushed along +X.
            class_243 push = entity.method_19538().method_1020(player.method_19538());
            if (push.method_1027() < 1.0E-4D) {
                push = new class_243(1.0D, 0.0D, 0.0D);
            }
            // A horizontal push of 0.8 blocks per tick plus a 0.12 lift is added each tick while
            // the entity stays in range.
            push = push.method_1029().method_1021(0.8D);
            entity.method_5762(push.field_1352, 0.12D, push.field_1350);
            entity.field_6037 = true;
        }
    }

    /**
     * Fills the whole room box block by block: the outermost layer gets one block, the layer
     * inside it another, and everything within is set to the block clearDomainRoom fills with.
     * With the bounds used here that is 29 × 13 × 29 = 10933 placements in one call.
     */
    private static void buildDomainRoom(class_3218 world, class_2338 center) {
        int minX = center.method_10263() - DOMAIN_ROOM_RADIUS;
        int maxX = center.method_10263() + DOMAIN_ROOM_RADIUS;
        int minY = center.method_10264();
        int maxY = center.method_10264() + DOMAIN_ROOM_HEIGHT;
        int minZ = center.method_10260() - DOMAIN_ROOM_RADIUS;
        int maxZ = center.method_10260() + DOMAIN_ROOM_RADIUS;

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // With minY at 220, Y 220 is shell and 221 is inner wall, so 222 is the first
                    // open layer. Open space spans X and Z within 12 of the center and Y 222 to
                    // 230.
                    boolean shell = x == minX || x == maxX || y == minY || y == maxY || z == minZ || z == maxZ;
                    boolean innerWall = x == minX + 1 || x == maxX - 1 || y == minY + 1 || y == maxY - 1 || z == minZ + 1 || z == maxZ - 1;
                    class_2338 pos = new class_2338(x, y, z);

                    if (shell) {
                        world.method_8652(pos, class_2246.field_10458.method_9564(), 3);
                    } else if (innerWall) {
                        world.method_8652(pos, class_2246.field_10499.method_9564(), 3);
                    } else {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }
    }

    /**
     * Records each living entity within 100 blocks of the owner's box under keys Entity0, Entity1
     * and so on. It then moves each entity to a random spot in the room and gives it six 80-tick
     * effects. method_8335 is given the owner as the excluded entity, so the owner is never
     * recorded.
     */
    private static void captureDomainEntities(class_3218 world, class_3222 player, class_1799 stack) {
        class_2487 data = getAbilityData(stack);
        // Non-living entities in range are ignored by the loop below and stay where they are.
        List<class_1297> entities = world.method_8335(player, player.method_5829().method_1014(DOMAIN_CAPTURE_RADIUS));
        class_2487 storedData = new class_2487();
        int index = 0;
        // Uses the same floored X and Z as the room built just before, at the first open layer.
        class_2338 roomCenter = new class_2338(class_3532.method_15357(player.method_23317()), DOMAIN_TARGET_Y + 2, class_3532.method_15357(player.method_23321()));

        for (class_1297 entity : entities) {
            if (!(entity instanceof class_1309 living)) {
                continue;
            }

            // remember where the entity was so it can be sent back when the domain ends
            class_2487 entityData = new class_2487();
            entityData.method_10582("Uuid", entity.method_5667().toString());
            entityData.method_10582("World", world.method_27983().method_29177().toString());
            entityData.method_10549("X", entity.method_23317());
            entityData.method_10549("Y", entity.method_23318());
            entityData.method_10549("Z", entity.method_23321());
            storedData.method_10566("Entity" + index, entityData);
            index++;

            // Offsets are uniform in [-6, 6), well inside the ±12 open interior, so entities land
            // in the room.
            double offsetX = world.field_9229.method_43058() * 12.0D - 6.0D;
            double offsetZ = world.field_9229.method_43058() * 12.0D - 6.0D;
            entity.method_20620(roomCenter.method_10263() + 0.5D + offsetX, roomCenter.method_10264(), roomCenter.method_10260() + 0.5D + offsetZ);
            living.method_6092(new class_1293(class_1294.field_5919, 80, 0, true, false, false));
            living.method_6092(new class_1293(class_1294.field_5909, 80, 6, true, false, false));
            living.method_6092(new class_1293(class_1294.field_5911, 80, 4, true, false, false));
            living.method_6092(new class_1293(class_1294.field_5901, 80, 4, true, false, false));
            living.method_6092(new class_1293(class_1294.field_38092, 80, 0, true, false, false));
            living.method_6092(new class_1293(class_1294.field_5916, 80, 0, true, false, false));
        }

        data.method_10566(DOMAIN_ENTITY_DATA_KEY, storedData);
        saveAbilityData(stack, data);
    }

    /**
     * Called on every active domain tick. Short effects are renewed each tick so they last while
     * the domain does. field_7478 on the abilities is set and sent with method_7355, and the
     * ambient sound plays at the owner each tick.
     */
    private static void applyDomainEffects(class_3222 player, class_1799 stack) {
        player.method_6092(new class_1293(class_1294.field_5904, 30, 2, true, false, false));
        player.method_6092(new class_1293(class_1294.field_5925, 220, 0, true, false, false));
        player.method_6092(new class_1293(class_1294.field_5910, 30, 2, true, false, false));
        player.method_6092(new class_1293(class_1294.field_5917, 30, 2, true, false, false));
        // releaseDomain turns this flag off again, but only for game modes other than the two it
        // checks.
        player.method_31549().field_7478 = true;
        player.method_7355();
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HollowPurple.INFINITE_VOID_AMBIENT_SOUND, class_3419.field_15256, 0.18F, 1.0F);
    }

    /**
     * Ends a domain. It clears the room in the owner's current world, sends the owner to the
     * recorded return point, restores the ability flags for most game modes, moves captured
     * entities back, zeroes the active counter and drops the DOMAIN_STACKS entry. The cooldown is
     * left running.
     */
    private static void releaseDomain(MinecraftServer server, class_1657 owner, class_1799 stack) {
        class_2487 data = getAbilityData(stack);

        // The room is looked up in the world the owner is in now, using the stored center, so it
        // is cleared wherever the owner currently stands.
        class_3218 domainWorld = server.method_3847(owner.method_37908().method_27983());
        if (domainWorld != null) {
            class_2338 center = new class_2338(class_3532.method_15357(data.method_10574(DOMAIN_CENTER_X_KEY)), class_3532.method_15357(data.method_10574(DOMAIN_CENTER_Y_KEY)), class_3532.method_15357(data.method_10574(DOMAIN_CENTER_Z_KEY)));
            clearDomainRoom(domainWorld, center);
        }

        if (owner instanceof class_3222 player) {
            // OVERWORLD_KEY is kept when no return world was stored or the stored id does not
            // parse.
            class_5321<class_1937> returnWorldKey = OVERWORLD_KEY;
            if (data.method_10545(DOMAIN_RETURN_WORLD_KEY)) {
                class_2960 id = class_2960.method_12829(data.method_10558(DOMAIN_RETURN_WORLD_KEY));
                if (id != null) {
                    returnWorldKey = class_5321.method_29179(class_7924.field_41223, id);
                }
            }

            // If that world is not loaded, the owner stays where they are.
            class_3218 returnWorld = server.method_3847(returnWorldKey);
            if (returnWorld != null) {
                player.method_14251(returnWorld, data.method_10574(DOMAIN_RETURN_X_KEY), data.method_10574(DOMAIN_RETURN_Y_KEY), data.method_10574(DOMAIN_RETURN_Z_KEY), player.method_36454(), player.method_36455());
            }

            // Owners in the two listed game modes keep their ability flags; everyone else has both
            // flags cleared and synced.
            if (player.field_13974.method_14257() != class_1934.field_9220 && player.field_13974.method_14257() != class_1934.field_9219) {
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();
            }
        }

        // Entities are restored before the counter is zeroed and saved, so the cleared
        // DOMAIN_ENTITY_DATA_KEY is written in the same save.
        restoreDomainEntities(server, data);
        // Zeroing the counter also ends a domain released early by tryActivateDomain, so
        // tickPersistentAbilities stops applying its effects.
        data.method_10569(DOMAIN_ACTIVE_KEY, 0);
        saveAbilityData(stack, data);
        DOMAIN_STACKS.remove(owner.method_5667());
    }

    /**
     * Sets every block in the same box buildDomainRoom covered, shell included, to one block type.
     */
    private static void clearDomainRoom(class_3218 world, class_2338 center) {
        int minX = center.method_10263() - DOMAIN_ROOM_RADIUS;
        int maxX = center.method_10263() + DOMAIN_ROOM_RADIUS;
        int minY = center.method_10264();
        int maxY = center.method_10264() + DOMAIN_ROOM_HEIGHT;
        int minZ = center.method_10260() - DOMAIN_ROOM_RADIUS;
        int maxZ = center.method_10260() + DOMAIN_ROOM_RADIUS;

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                }
            }
        }
    }

    /**
     * For each recorded entry, finds the world by its stored id and the entity by UUID there, and
     * moves the entity back to its recorded X, Y and Z. Entries whose world id does not parse,
     * whose world is not loaded, or whose entity is no longer found are skipped. The list is then
     * removed.
     */
    private static void restoreDomainEntities(MinecraftServer server, class_2487 data) {
        class_2487 storedData = data.method_10562(DOMAIN_ENTITY_DATA_KEY);
        for (String key : storedData.method_10541()) {
            class_2487 entityData = storedData.method_10562(key);
            // The stored UUID string is parsed with UUID.fromString; a string it cannot read
            // raises IllegalArgumentException, which stops the loop.
            UUID uuid = UUID.fromString(entityData.method_10558("Uuid"));
            class_2960 worldId = class_2960.method_12829(entityData.method_10558("World"));
            if (worldId == null) {
                continue;
            }

            class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, worldId));
            if (world == null) {
                continue;
            }

            // Only entities still in their original world are found, because the lookup uses the
            // world recorded at capture time.
            class_1297 entity = world.method_14190(uuid);
            if (entity != null) {
                entity.method_20620(entityData.method_10574("X"), entityData.method_10574("Y"), entityData.method_10574("Z"));
            }
        }

        data.method_10551(DOMAIN_ENTITY_DATA_KEY);
    }

    /**
     * True only for a stack that already has a tag with POWERS_UNLOCKED_KEY set; checking
     * method_7985 first avoids creating a tag.
     */
    private static boolean isPowerUnlocked(class_1799 stack) {
        return stack.method_7985() && stack.method_7969() != null && stack.method_7969().method_10577(POWERS_UNLOCKED_KEY);
    }

    /**
     * Overwrites the owner UUID on every call. getTrackedAbilityStack runs this for the stack it
     * returns, so the returned stack always carries the caller's UUID.
     */
    private static void bindStackToPlayer(class_1799 stack, class_1657 player) {
        stack.method_7948().method_25927(OWNER_UUID_KEY, player.method_5667());
    }

    /**
     * Reads the ability compound from the stack's tag; callers pair it with saveAbilityData after
     * changing it.
     */
    private static class_2487 getAbilityData(class_1799 stack) {
        return stack.method_7948().method_10562(ABILITY_DATA_KEY);
    }

    /**
     * Puts the compound back under ABILITY_DATA_KEY, so changes persist whether or not the
     * compound read earlier was already attached to the tag.
     */
    private static void saveAbilityData(class_1799 stack, class_2487 data) {
        stack.method_7948().method_10566(ABILITY_DATA_KEY, data);
    }
}
