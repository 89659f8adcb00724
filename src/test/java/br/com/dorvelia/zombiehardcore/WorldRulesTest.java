/*
 * Checks world-wide rules: when a blood moon starts and ends, night spawning and its cap, type
 * rolls, which mobs may spawn, burning and light breaking, wall breaking, targeting and horse
 * conversion. Times use 24000 ticks per day, so day n starts at n × 24000. Several tests reuse
 * zombieBehindWall, which lets a zombie at 8 4 0 target Steve in one tick and then builds a
 * two-block wall at x 5 between them.
 */
package br.com.dorvelia.zombiehardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;
import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldRulesTest {
    /**
     * The exact chat line the player receives when a blood moon rises. Tests count it line by line
     * to catch repeats.
     */
    private static final String WARNING = "[to Steve] THE BLOOD MOON IS RISING! RUN FOR YOUR LIFE!  ☾☾☾";

    private static List<Zombie> zombies(Game game) {
        return game.level().getEntitiesOfClass(Zombie.class, null);
    }

    private static String block(Game game, int x, int y, int z) {
        return game.level().getBlockState(new BlockPos(x, y, z)).toString();
    }

    /** A zombie at 8 4 0 that has targeted Steve, then a wall at x 5 (y 4 and 5) between them. */
    private static Zombie zombieBehindWall(Game game, String bottom, String top) {
        game.run("/summon minecraft:zombie 8 4 0", "tick step 1");
        Zombie zombie = zombies(game).get(0);
        // The target is confirmed before the wall is built, so later checks measure only what the
        // wall changes.
        assertSame(game.player(), zombie.getTarget());
        game.run("/setblock 5 4 0 " + bottom, "/setblock 5 5 0 " + top);
        return zombie;
    }

    @Test
    void bloodMoonRisesOnTheSeventhNightAndEnds(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        game.run("/gamemode creative");
        // 180990 is day 7 at 12990. Twenty ticks later it is 13010, past the 13000 start, and the
        // warning is printed once.
        String out = game.run("/time set 180990", "tick step 20");
        assertTrue(BloodMoonHandler.isBloodMoonActive());
        assertEquals(1, out.lines().filter(WARNING::equals).count(), out);
        // 13010 + 10100 = 23110, past the 23000 end.
        game.run("tick step 10100");
        assertFalse(BloodMoonHandler.isBloodMoonActive());

        // Day 14 at 12990 plus 20 ticks starts a blood moon. Jumping to 360000, day 15 at 0, then
        // ends it.
        game.run("/time set 348990", "tick step 20", "/time set 360000", "tick step 1");
        assertFalse(BloodMoonHandler.isBloodMoonActive(), "slept through to the morning");
    }

    @Test
    void zombiesSpawnAtNightInEveryLoadedChunkWithATypeAndMoreInABloodMoon(@TempDir Path dir) throws Exception {
        // A cap of 1000 keeps the counts below from being limited by the cap.
        Game game = new Game(dir, "[zombies]", "maxZombiesInWorld = 1000");
        game.run("tick step 1");
        // At day time 0, the first tick spawns nothing.
        assertEquals(0, zombies(game).size(), "none by day");
        game.run("/time set 14000", "tick step 1");
        // At 14000 a single tick spawns 45 zombies, and every one carries the type tag.
        assertEquals(45, zombies(game).size());
        assertTrue(zombies(game).stream().allMatch(z -> z.getPersistentData().contains("ZombieHardcoreType")));
        game.run("/bloodmoon start", "tick step 1");
        // Starting a blood moon adds 9 × 15 × 2 = 270 more in one tick, 315 in all.
        assertEquals(45 + 9 * 15 * 2, zombies(game).size());
    }

    @Test
    void everyTypeCanBeRolledAndABloodMoonRollsMoreSpecialOnes() {
        EnumMap<ZombieType, Integer> night = new EnumMap<>(ZombieType.class);
        EnumMap<ZombieType, Integer> bloodMoon = new EnumMap<>(ZombieType.class);
        // 20000 rolls each, for an ordinary night and for a blood moon.
        for (int i = 0; i < 20000; i++) {
            night.merge(ZombieTypeManager.rollRandomType(false), 1, Integer::sum);
            bloodMoon.merge(ZombieTypeManager.rollRandomType(true), 1, Integer::sum);
        }
        assertEquals(EnumSet.allOf(ZombieType.class), night.keySet(), night.toString());
        assertEquals(EnumSet.allOf(ZombieType.class), bloodMoon.keySet(), bloodMoon.toString());
        // Every type appears in both maps, and the blood moon rolls NORMAL less than 85% as often
        // as an ordinary night does.
        assertTrue(bloodMoon.get(ZombieType.NORMAL) < night.get(ZombieType.NORMAL) * 0.85, night + " / " + bloodMoon);
    }

    @Test
    void hostileMobsOtherThanZombiesAndCreepersAreRefused(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // With the default rules, the skeleton is refused with "Unable to summon entity", while
        // the creeper, the zombie and the horse are added.
        String out = game.run("/summon minecraft:skeleton 5 4 5", "/summon minecraft:creeper 6 4 5",
                "/summon minecraft:zombie 7 4 5", "/summon minecraft:horse 8 4 5");
        assertTrue(out.contains("Unable to summon entity"), out);
        assertFalse(out.contains("added minecraft:skeleton"), out);
        assertTrue(out.contains("added minecraft:creeper"), out);
        assertTrue(out.contains("added minecraft:zombie"), out);
        assertTrue(out.contains("added minecraft:horse"), out);
    }

    @Test
    void zombiesBurnHitHarderRunAtNightPutOutLightsAndSeeThroughWallsInABloodMoon(@TempDir Path dir) throws Exception {
        // Sun sensitivity is turned on. Zombie settings are written under the [zombies] section,
        // after maxZombiesInWorld.
        Game game = Game.quiet(dir, "enableZombieSunSensitivity = true");
        game.run("/setblock 5 4 0 minecraft:cobblestone", "/setblock 5 5 0 minecraft:cobblestone",
                "/setblock 8 4 1 minecraft:torch", "/setblock 9 4 0 minecraft:redstone_torch",
                "/summon minecraft:zombie 8 4 0", "tick step 1");
        Zombie zombie = zombies(game).get(0);
        // At day time 0 the zombie is already burning after one tick.
        assertTrue(zombie.getRemainingFireTicks() > 0);
        // By day its base attack damage is 6.0 and its base speed 0.23.
        assertEquals(6.0, zombie.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue());
        assertEquals(0.23, zombie.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        // Within the same tick the torch beside the zombie is removed and the redstone torch is
        // turned off.
        assertEquals("minecraft:air", block(game, 8, 4, 1));
        assertFalse(game.level().getBlockState(new BlockPos(9, 4, 0)).getValue(BlockStateProperties.LIT));
        // Behind the cobblestone wall, the zombie has no target by day.
        assertNull(zombie.getTarget());

        game.run("/time set 14000", "/summon minecraft:zombie 8 4 -3");
        // A zombie summoned at 14000 starts with base speed 0.4, the night speed.
        assertEquals(0.4, zombies(game).get(1).getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        game.run("tick step 1");
        // Night alone does not let it target through the wall; the blood moon started next does.
        assertNull(zombie.getTarget());
        game.run("/bloodmoon start", "tick step 1");
        assertSame(game.player(), zombie.getTarget());
    }

    @Test
    void zombieBreaksTheWallToItsTargetAndAttacks(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        zombieBehindWall(game, "minecraft:cobblestone", "minecraft:cobblestone");
        // After 50 ticks both blocks still stand.
        game.run("tick step 50");
        assertEquals("minecraft:cobblestone", block(game, 5, 5, 0), "each block takes its own 60 ticks");
        assertEquals("minecraft:cobblestone", block(game, 5, 4, 0));
        // Twenty more ticks, 70 in all, and both blocks are air.
        game.run("tick step 20");
        assertEquals("minecraft:air", block(game, 5, 5, 0));
        assertEquals("minecraft:air", block(game, 5, 4, 0));
        assertEquals(20.0F, game.player().getHealth());
        // Steps one tick at a time, for up to 40 ticks, until the first hit lands, so the later
        // checks are timed from that hit.
        for (int tick = 0; tick < 40 && game.player().getHealth() == 20.0F; tick++) {
            game.run("tick step 1");
        }
        // One hit takes 6 health, matching the base attack damage of 6.0.
        assertEquals(14.0F, game.player().getHealth());
        game.run("tick step 15");
        assertEquals(14.0F, game.player().getHealth(), "one hit a second");
        // The second hit lands 20 ticks after the first and brings health down to 8.
        game.run("tick step 5");
        assertEquals(8.0F, game.player().getHealth());
    }

    @Test
    void adultZombieTurnsAHorseIntoAZombieHorseButACrawlerDoesNot(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // The crawler, a baby, spends 40 ticks near the horse and does not convert it.
        game.run("/gamemode creative", "/ssz crawler", "/summon minecraft:horse 6.5 4 0.5", "tick step 40");
        assertEquals(1, game.level().getEntitiesOfClass(Horse.class, null).size());

        // An adult zombie summoned at 12 4 0.5 replaces the horse with a zombie horse at the same
        // x, 6.5.
        String out = game.run("/summon minecraft:zombie 12 4 0.5", "tick step 40");
        assertTrue(game.level().getEntitiesOfClass(Horse.class, null).isEmpty(), out);
        List<ZombieHorse> zombieHorses = game.level().getEntitiesOfClass(ZombieHorse.class, null);
        assertEquals(1, zombieHorses.size());
        assertEquals(6.5, zombieHorses.get(0).getX());
    }

    @Test
    void bloodMoonOnlyOnSeventhDaysFromThirteenToTwentyThreeThousand(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        game.run("/gamemode creative");
        // 155990 + 20 is 13010 on day 6, and 12990 + 20 is 13010 on day 0. Neither starts a blood
        // moon or prints a warning.
        String out = game.run("/time set 155990", "tick step 20", "/time set 12990", "tick step 20");
        assertFalse(BloodMoonHandler.isBloodMoonActive());
        assertFalse(out.contains("BLOOD MOON"), out);
        // A blood moon started by command is still up after the tick to 23000 and ends on the tick
        // to 23001.
        game.run("/bloodmoon start", "/time set 22999", "tick step 1");
        assertTrue(BloodMoonHandler.isBloodMoonActive(), "still up at 23000");
        game.run("tick step 1");
        assertFalse(BloodMoonHandler.isBloodMoonActive(), "over at 23001");
    }

    @Test
    void spawningStopsOnceTheWorldHoldsMaxZombies(@TempDir Path dir) throws Exception {
        Game game = new Game(dir, "[zombies]", "maxZombiesInWorld = 10");
        String out = game.run("/time set 14000", "tick step 1");
        // Each added zombie logs a line starting "added minecraft:zombie#"; exactly 10 such lines
        // appear on the first night tick.
        assertEquals(10, out.lines().filter(l -> l.startsWith("added minecraft:zombie#")).count(), "two chunks of 5, then full");
        // With 10 zombies in the world, the next tick adds none.
        out = game.run("tick step 1");
        assertFalse(out.contains("added minecraft:zombie#"), out);
    }

    @Test
    void disabledTypesSpawnAsNormalAndNoTypesWithoutTheTypeSystem(@TempDir Path dir) throws Exception {
        // Every special type is disabled, so spawning still yields 45 zombies, each tagged NORMAL.
        Game game = new Game(dir.resolve("off"), "[zombie_types]", "enableRunnerZombie = false", "enableTankZombie = false",
                "enableExploderZombie = false", "enableScreamerZombie = false", "enableCrawlerZombie = false",
                "enableToxicZombie = false", "enableMinerZombie = false", "enableInfernalZombie = false");
        game.run("/time set 14000", "tick step 1");
        assertEquals(45, zombies(game).size());
        for (Zombie zombie : zombies(game)) {
            assertEquals("NORMAL", zombie.getPersistentData().getString("ZombieHardcoreType"));
        }

        // With the type system off, the same 45 zombies spawn without any tag.
        game = new Game(dir.resolve("none"), "[zombie_types]", "enableZombieTypes = false");
        game.run("/time set 14000", "tick step 1");
        assertEquals(45, zombies(game).size());
        assertTrue(zombies(game).stream().noneMatch(z -> z.getPersistentData().contains("ZombieHardcoreType")));
    }

    @Test
    void permittedListDecidesWhichMonstersMaySpawn(@TempDir Path dir) throws Exception {
        // A permitted list naming only the skeleton admits the skeleton and refuses the creeper,
        // unlike the default rules.
        Game game = Game.quiet(dir, "[mobs]", "monsterPermittedSpawn = [\"minecraft:skeleton\"]");
        String out = game.run("/summon minecraft:skeleton 5 4 5", "/summon minecraft:creeper 6 4 5");
        assertTrue(out.contains("added minecraft:skeleton"), out);
        assertFalse(out.contains("added minecraft:creeper"), out);
    }

    @Test
    void creativePlayersAreNeverTargeted(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // A creative player is never targeted, not even in a blood moon. Switching to survival
        // makes the zombie target it on the next tick, and switching back drops the target.
        game.run("/gamemode creative", "/summon minecraft:zombie 3 4 0", "tick step 1");
        Zombie zombie = zombies(game).get(0);
        assertNull(zombie.getTarget());
        game.run("/bloodmoon start", "tick step 1");
        assertNull(zombie.getTarget(), "not even in a blood moon");
        game.run("/gamemode survival", "tick step 1");
        assertSame(game.player(), zombie.getTarget());
        game.run("/gamemode creative", "tick step 1");
        assertNull(zombie.getTarget(), "a player turning creative is dropped");
    }

    @Test
    void zombiesNeverBreakBedrockOrUnlistedBlocksNorAnythingWhenSwitchedOff(@TempDir Path dir) throws Exception {
        // Only bedrock is listed as breakable, yet after 60 ticks it still stands, and the
        // unlisted dirt stands too.
        Game game = Game.quiet(dir.resolve("bedrock"), "zombieBreakableBlocks = [\"minecraft:bedrock\"]");
        zombieBehindWall(game, "minecraft:dirt", "minecraft:bedrock");
        game.run("tick step 60");
        assertEquals("minecraft:dirt", block(game, 5, 4, 0), "dirt is not in this list");
        assertEquals("minecraft:bedrock", block(game, 5, 5, 0));

        // With block breaking and light breaking both off, the wall and the torch survive 100
        // ticks.
        game = Game.quiet(dir.resolve("off"), "enableZombieBreakBlocks = false", "enableZombieBreakLights = false");
        game.run("/setblock 8 4 1 minecraft:torch");
        Zombie zombie = zombieBehindWall(game, "minecraft:cobblestone", "minecraft:cobblestone");
        game.run("tick step 100");
        assertEquals("minecraft:cobblestone", block(game, 5, 4, 0));
        assertEquals("minecraft:cobblestone", block(game, 5, 5, 0));
        assertEquals("minecraft:torch", block(game, 8, 4, 1));
        assertEquals(0, zombie.getRemainingFireTicks(), "not sun sensitive by default");
    }
}
