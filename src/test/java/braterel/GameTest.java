/*
 * Gives every test a new Game and keeps every line it logs, through the static class_1937.log
 * consumer. Its helpers run commands, count exact log lines, read the item's ability data, spawn a
 * mob and return it, check a block position, and look up a key binding by its letter.
 */
package braterel;

import example.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_304;

import org.junit.jupiter.api.BeforeEach;

/** A new game for each test, with every line it prints kept. */
abstract class GameTest {
    final List<String> lines = new ArrayList<>();
    Game game;

    @BeforeEach
    void start() {
        lines.clear();
        // The log is static, so it is re-pointed at this test's list before the Game is built;
        // this captures whatever the constructor logs and drops the previous test's list.
        class_1937.log = lines::add;
        game = new Game();
    }

    void run(String... commands) {
        for (String command : commands) {
            game.run(command);
        }
    }

    long count(String line) {
        return lines.stream().filter(line::equals).count();
    }

    class_2487 data() {
        // Reads the ability compound that the mod keeps inside the item's NBT.
        return game.item.method_7969().method_10562("GojoPowersData");
    }

    class_1309 mob(double x, double y, double z) {
        run("mob " + x + " " + y + " " + z);
        // Takes the last entity in the list, which assumes a newly added entity goes to the end.
        return (class_1309) game.world.entities().get(game.world.entities().size() - 1);
    }

    boolean blockAt(int x, int y, int z) {
        return game.world.blocks.containsKey(new class_2338(x, y, z));
    }

    static class_304 key(char letter) {
        return Game.key(String.valueOf(letter));
    }
}
