/*
 * Checks what the client draws each frame and which name labels zombies carry, by running console
 * lines through a Game and reading the captured "frame:" output. The helpers narrow that output to
 * the overlay's fill and text lines, and count the zombies whose persistent data holds the
 * "ZombieHardcoreType" tag. Each test starts its own Game in a temporary folder, so config and
 * world state never carry over between tests.
 */
package br.com.dorvelia.zombiehardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * Keeps only the overlay's rectangle and text lines, so fog lines and entity labels do not
     * affect the list comparisons; an empty list means no overlay was drawn.
     */
    private static List<String> gui(String out) {
        return out.lines().filter(l -> l.startsWith("frame: fill") || l.startsWith("frame: text")).toList();
    }

    private static List<Zombie> zombies(Game game) {
        return game.level().getEntitiesOfClass(Zombie.class, null);
    }

    /**
     * A zombie counts as typed when its persistent data contains the type key; that is how these
     * tests tell typed zombies from untyped ones.
     */
    private static long typed(Game game) {
        return zombies(game).stream().filter(z -> z.getPersistentData().contains("ZombieHardcoreType")).count();
    }

    @Test
    void dayOverlayShowsTheDayAtTheBottomLeft(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // The day shown is the day time divided by 24000, so 48000 gives "Dia 2". The text sits
        // two pixels right of and below the fill's corner (10,221 against 8,219).
        assertEquals(List.of("frame: fill 8,219 to 42,232 colour 80000000 to 80000000",
                "frame: text \"Dia 2\" at 10,221 colour FFFFFF"), gui(game.run("/time set 48000", "frame")));
    }

    @Test
    void bloodMoonTintsAndClosesTheFog(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // Starting and stopping the blood moon must each change the fog line printed on the next
        // frame: both its colour and its shape and distances.
        String out = game.run("/bloodmoon start", "frame");
        assertTrue(out.contains("frame: fog colour 0.45 0.01 0.03, SPHERE from 2.0 to 20.0"), out);
        out = game.run("/bloodmoon stop", "frame");
        assertTrue(out.contains("frame: fog colour 0.04 0.04 0.08, CYLINDER from 172.8 to 192.0"), out);
    }

    @Test
    void specialZombiesShowTheirTypeAndUntypedOnesGetOne(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // The summoned zombie gets no type from the command. After one tick and a frame it must
        // carry a tag too, giving two typed zombies next to the RUNNER label.
        String out = game.run("/gamemode creative", "/ssz runner 1", "tick step 1", "/summon minecraft:zombie 3 4 3", "frame");
        assertTrue(out.contains(": [YELLOW,BOLD]⚡ [YELLOW,BOLD]RUNNER\n"), out);
        assertEquals(2, typed(game));
    }

    @Test
    void overlayIsRedOnBloodMoonDaysDarkRedInABloodMoonAndHiddenWithTheGui(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // Day 14 (336000 / 24000) is drawn red and bold, and its two digits widen the fill from x
        // 42 to 48. Day 3 inside a started blood moon keeps the narrow box but gets a different
        // fill colour.
        assertEquals(List.of("frame: fill 8,219 to 48,232 colour 80000000 to 80000000",
                "frame: text \"Dia 14\" [RED,BOLD] at 10,221 colour FFFFFF"), gui(game.run("/time set 336000", "frame")));
        assertEquals(List.of("frame: fill 8,219 to 42,232 colour 80800000 to 80800000",
                "frame: text \"Dia 3\" [RED,BOLD] at 10,221 colour FFFFFF"), gui(game.run("/time set 72000", "/bloodmoon start", "frame")));
        assertEquals(List.of("frame: fill 8,219 to 42,232 colour 80000000 to 80000000",
                "frame: text \"Dia 0\" at 10,221 colour FFFFFF"), gui(game.run("/bloodmoon stop", "/time set 0", "frame")));
        // With the GUI hidden, neither overlay line is drawn, so the filter returns an empty list.
        game.mc.options.hideGui = true;
        assertEquals(List.of(), gui(game.run("frame")));
    }

    @Test
    void normalZombiesAreNamedZombieAndHiddenOnlyWhenShowingSpecialNamesOnly(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        String out = game.run("/gamemode creative", "/ssz normal 1", "tick step 1", "frame");
        // With the default display settings, a NORMAL zombie's label is reported as hidden. It
        // still gets the custom name "Zombie", with visibility off.
        assertTrue(out.contains(": hidden\n"), out);
        Zombie zombie = zombies(game).get(0);
        assertEquals("Zombie", zombie.getCustomName().getString());
        assertFalse(zombie.isCustomNameVisible());

        // The same scenario runs in a separate folder with showOnlySpecialTypeNames off and
        // maxZombiesInWorld at 0, so no natural spawns join; the normal zombie then gets a white
        // NORMAL label.
        game = new Game(dir.resolve("all"), "[zombies]", "maxZombiesInWorld = 0", "[zombie_display]", "showOnlySpecialTypeNames = false");
        out = game.run("/gamemode creative", "/ssz normal 1", "tick step 1", "frame");
        assertTrue(out.contains(": [WHITE,BOLD]⚔ [WHITE,BOLD]NORMAL\n"), out);
    }

    @Test
    void tagsAreLeftAloneWhenTypesOrTypeNamesAreSwitchedOff(@TempDir Path dir) throws Exception {
        // Each pair turns off one feature, in its own subfolder named after its section header. In
        // both cases no RUNNER label is drawn and only one of the two zombies ends up tagged, so
        // the summoned one is given no type.
        for (String[] off : new String[][] {{"[zombie_types]", "enableZombieTypes = false"},
                {"[zombie_display]", "showZombieTypeNames = false"}}) {
            Game game = new Game(dir.resolve(off[0]), "[zombies]", "maxZombiesInWorld = 0", off[0], off[1]);
            String out = game.run("/gamemode creative", "/ssz runner 1", "tick step 1", "/summon minecraft:zombie 3 4 3", "frame");
            assertFalse(out.contains("RUNNER"), out);
            assertEquals(1, typed(game), off[1]);
        }
    }
}
