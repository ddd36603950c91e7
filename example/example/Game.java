/*
 * Runs the mod's entrypoints, builds a one-player world around the item the mod adds, and drives
 * that world from text commands, one per line. Class loading runs every main entrypoint listed in
 * fabric.mod.json and then every client one, so the registries, key bindings and event handlers
 * exist before any Game is constructed. Each Game then gets its own server, world, player and
 * client, but all of them share those static registrations. run parses a command and acts only
 * through the item, the static key bindings, client ticks and direct world edits. Everything it
 * reports goes to the shared class_1937.log consumer.
 */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Does the game's part on the stand-in game: loads the mod's entrypoints as Fabric Loader does,
 * makes a world with a player who holds the mod's item, and runs typed commands, one a line.
 */
public class Game {
    /**
     * The server world and the client's own class_1937 are both built from this one key, so status
     * prints the same id, minecraft:overworld, whichever world it reads.
     */
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));
    /** A living mob with no mind of its own. */
    public static final class_1299<class_1309> MOB = class_2378.method_10230(class_7923.field_41177, new class_2960("example", "mob"),
        new class_1299<>(class_1309::new, class_4048.method_18385(0.6F, 1.95F)));
    /**
     * Printed for an unknown first word and for every parse failure caught in run; each name here
     * has a matching case in the switch.
     */
    private static final String USAGE = "usage: use | tooltip | hold K N | press K | wait N | look YAW PITCH | mob X Y Z | fill X1 Y1 Z1 X2 Y2 Z2 | save | status";

    static {
        // Fabric Loader calls each entrypoint once a game, the main ones before the client ones.
        try (Reader reader = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // A static initializer runs once per class load, not once per Game, so the entrypoints
            // run only once even when many games are constructed in one JVM, as the tests do. Each
            // array entry must name a class with a public no-argument constructor that implements
            // the matching initializer interface.
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
            // This loop starts only after every main initializer has returned, so client code can
            // rely on everything the main side registered.
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (IOException | ReflectiveOperationException e) {
            // Any read or reflection failure aborts class initialisation; after that, the JVM
            // rejects every later use of Game with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server, OVERWORLD);
    public final class_3222 player;
    public final class_310 client;
    public final class_1799 item;

    /**
     * The player is placed at 0.5, 64, 0.5 before it is added to the world, which is why the tests
     * expect positions such as 0.50 64.00 0.50. The item comes from the first entry that the
     * modify handlers for class_7706.field_41060 put into a fresh entries object. If no handler
     * adds one, entries.items.get(0) throws from the constructor.
     */
    public Game() {
        class_1661 inventory = new class_1661();
        UUID uuid = UUID.randomUUID();
        player = new class_3222(world, uuid, inventory);
        player.method_5814(0.5D, 64.0D, 0.5D);
        world.method_8649(player);
        // The client-side class_1657 gets the same uuid and the same inventory object as the
        // server player, but lives in a separate class_1937 built with the true flag.
        client = new class_310(server, player, new class_1657(new class_1937(OVERWORLD, true), uuid, inventory));
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        // Every registered handler fills the one entries object, in registration order, so get(0)
        // below takes whatever the first handler added first.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).handlers().forEach(handler -> handler.modifyEntries(entries));
        item = new class_1799(entries.items.get(0));
        // Slot 0 of the shared inventory is where code that looks through the inventory finds the
        // item.
        inventory.setStack(0, item);
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input. Blank lines are skipped because "".trim().split would yield a
        // single empty word, which falls to the default case and would print the usage line.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                game.run(line);
            }
        }
    }

    public void run(String line) {
        // Splitting on runs of whitespace makes "hold  z   5" into [hold, z, 5]; any words past
        // those a command reads are ignored.
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                // Calls the item's method_7836 directly with the player and class_1268.field_5808.
                case "use" -> item.method_7909().method_7836(world, player, class_1268.field_5808);
                case "tooltip" -> {
                    List<class_2561> tooltip = new ArrayList<>();
                    // The tooltip is collected into a new list on each call, so repeated tooltip
                    // commands never accumulate lines.
                    item.method_7909().method_7851(item, world, tooltip, null);
                    tooltip.forEach(text -> class_1937.log.accept("tooltip: " + text));
                }
                // Holds the key for N ticks, then runs one more tick with it released so that the
                // release is seen. "hold z 5" therefore advances six ticks, and "hold z 0" still
                // advances one.
                case "hold" -> {
                    class_304 key = key(words[1]);
                    int ticks = Integer.parseInt(words[2]);
                    key.setHeld(true);
                    ticks(ticks);
                    key.setHeld(false);
                    ticks(1);
                }
                // Unlike hold, press runs no tick after the release, so the release is first seen
                // by whatever ticks a later command runs.
                case "press" -> {
                    class_304 key = key(words[1]);
                    key.setHeld(true);
                    ticks(1);
                    key.setHeld(false);
                }
                // A zero or negative count runs no ticks.
                case "wait" -> ticks(Integer.parseInt(words[1]));
                case "look" -> {
                    // Both numbers are parsed before yaw is assigned, and pitch is assigned only
                    // after its own parse succeeds. A bad or missing word therefore leaves both
                    // angles unchanged.
                    float yaw = Float.parseFloat(words[1]);
                    player.pitch = Float.parseFloat(words[2]);
                    player.yaw = yaw;
                }
                case "mob" -> {
                    // The mob is created before the coordinates are parsed, but it is added to the
                    // world only after all three parse.
                    class_1309 mob = MOB.create(world);
                    mob.method_5814(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    world.method_8649(mob);
                }
                case "fill" -> fill(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    Integer.parseInt(words[4]), Integer.parseInt(words[5]), Integer.parseInt(words[6]));
                case "save" -> save();
                case "status" -> status();
                default -> class_1937.log.accept(USAGE);
            }
        } catch (NumberFormatException | IndexOutOfBoundsException | NoSuchElementException e) {
            class_1937.log.accept(USAGE);
        }
    }

    /** One of the mod's own key bindings, by its letter. */
    public static class_304 key(String letter) {
        // Only single-character strings can match, and the comparison is against the upper-cased
        // letter, so "z" and "Z" both find the Z binding while "zz" finds none and orElseThrow
        // throws. KEYS is static, so a held state set here outlives the Game that set it.
        return KeyBindingHelper.KEYS.stream().filter(key -> letter.length() == 1 && key.key == Character.toUpperCase(letter.charAt(0))).findFirst().orElseThrow();
    }

    /**
     * Time advances only through client.tick; each count is one tick, and zero or a negative count
     * does nothing.
     */
    public void ticks(int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }

    /**
     * The box is inclusive, and its corners may come in any order. "fill -3 60 10 3 66 40" sets 7
     * × 7 × 31 = 1519 positions to class_2246.field_10340's default state, passing flag 3 each
     * time.
     */
    private void fill(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
                }
            }
        }
    }

    /** Every entity but the player is saved, taken out, and loaded back, as leaving and re-entering does. */
    private void save() {
        // A copy is walked so that entities removed and added inside the loop do not change the
        // sequence being iterated; the reloaded entities are therefore never visited a second
        // time. class_1657 instances are skipped, along with entities already removed.
        for (class_1297 entity : new ArrayList<>(world.entities())) {
            if (entity instanceof class_1657 || entity.isRemoved()) {
                continue;
            }
            class_2487 nbt = entity.save();
            entity.method_31472();
            // The new entity is created from the old one's type, then filled from the saved NBT
            // before it is added, so it enters the world already holding the saved state.
            class_1297 loaded = entity.type.create(world);
            loaded.load(nbt);
            world.method_8649(loaded);
        }
    }

    private void status() {
        // The cooldown shown is the player's value for the held item's class_1909... rather, for
        // item.method_7909(), and the camera value is read from client.field_1690.
        class_1937.log.accept(String.format("player in %s at %.2f %.2f %.2f, health %.1f, effects %s, may fly %b, flying %b, item cooldown %d, camera %s",
            player.method_37908().method_27983().method_29177(), player.method_23317(), player.method_23318(), player.method_23321(), player.health(),
            player.effects(), player.method_31549().field_7478, player.method_31549().field_7479, player.method_7357().get(item.method_7909()),
            client.field_1690.method_31044()));
        class_1937.log.accept("item nbt " + item.method_7969());
        // Lists every live entity in the player's current world except the player; entities that
        // are not class_1309 print "-" as their health.
        for (class_1297 entity : player.method_37908().entities()) {
            if (entity != player && !entity.isRemoved()) {
                class_1937.log.accept(String.format("entity %s at %.2f %.2f %.2f, health %s", entity, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    entity instanceof class_1309 living ? String.format("%.1f", living.health()) : "-"));
            }
        }
        // A TreeMap sorts the block names, so the counts print in the same order on every run;
        // each state is counted under its block's toString.
        Map<String, Integer> blocks = new TreeMap<>();
        player.method_37908().blocks.values().forEach(state -> blocks.merge(state.method_26204().toString(), 1, Integer::sum));
        class_1937.log.accept("blocks " + blocks);
        // No fill lines are printed until client.frame has been set. Each fill prints four
        // coordinates and an eight-digit hex colour.
        if (client.frame != null) {
            client.frame.fills.forEach(f -> class_1937.log.accept(String.format("hud fill %d %d %d %d %08X", f[0], f[1], f[2], f[3], f[4])));
        }
    }
}
