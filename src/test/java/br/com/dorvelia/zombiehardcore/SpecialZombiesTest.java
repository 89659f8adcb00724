/*
 * Spawns each special zombie type with ssz beside the player, then steps ticks to check its
 * effects, how it acts toward the player and what happens on its death. Spawned zombies appear at
 * 2.5 4.0 0.5 with the player on their -x side; the tests rely on this for directions and for the
 * block below at 2 3 0. Most tests switch to creative, since creative players are never targeted,
 * so only the type's own behaviour acts.
 */
package br.com.dorvelia.zombiehardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpecialZombiesTest {
    /**
     * Takes the first zombie of the given type and throws if there is none, so a missing spawn
     * fails the test at once.
     */
    private static Zombie zombie(Game game, ZombieType type) {
        return game.level().getEntitiesOfClass(Zombie.class, null).stream()
                .filter(z -> ZombieTypeManager.getZombieType(z) == type).findFirst().orElseThrow();
    }

    private static void kill(Zombie zombie) {
        // One call with 1000 damage from a plain test source; tests check death effects right
        // after it, with no tick stepped.
        zombie.hurt(new DamageSource("test", null), 1000);
    }

    private static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    @Test
    void runnerIsFastAndDashesAtThePlayerOncePerCooldown(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        game.run("/gamemode creative", "/ssz runner", "/tick step 1");
        Zombie runner = zombie(game, ZombieType.RUNNER);
        // The runner has Speed at amplifier 1 and dashes on its first tick: an x velocity below
        // -0.4 points at the player.
        assertEquals(1, runner.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        double dash = runner.getDeltaMovement().x;
        assertTrue(dash < -0.4, "dash toward the player (at -x): " + dash);
        // On the next tick the velocity stays above -0.3, so the dash is not repeated while its
        // cooldown runs.
        game.run("/tick step 1");
        assertTrue(runner.getDeltaMovement().x > -0.3, "no second dash: " + runner.getDeltaMovement());
    }

    @Test
    void tankResistsAndKnocksBackThePlayerItHits(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // The player is moved to 1.5 4 0.5, a block from the tank, so the tank hits it within one
        // tick, in survival mode.
        game.run("/ssz tank", "/tp 1.5 4 0.5", "/tick step 1");
        Zombie tank = zombie(game, ZombieType.TANK);
        assertEquals(2, tank.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertTrue(game.player().getHealth() < 20, "hit");
        // Knockback sends the player toward -x, away from the tank, at more than 1.0 per tick.
        assertTrue(game.player().getDeltaMovement().x < -1.0, "pushed away: " + game.player().getDeltaMovement());
    }

    @Test
    void exploderBlowsUpThirtyTicksAfterItsFuseIsLit(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // After 29 ticks no explosion line has been printed; the 30th tick must set it off.
        String out = game.run("/gamemode creative", "/ssz exploder", "/tick step 29");
        Zombie exploder = zombie(game, ZombieType.EXPLODER);
        assertFalse(out.contains("explosion"), out);
        out = game.run("/tick step 1");
        // The explosion is logged at the spawn point with power 3.50 and the exploder as its
        // source.
        assertTrue(out.contains("explosion at 2.5 4.0 0.5, power 3.50 (by " + exploder.getName() + ")"), out);
        assertTrue(exploder.isRemoved());
        // The block under the spawn point is gone, and the exploder is removed from the level.
        assertTrue(game.level().getBlockState(pos(2, 3, 0)).isAir());
        assertFalse(game.level().getAllEntities().contains(exploder));
    }

    @Test
    void screamerBlindsPlayersAndRalliesOtherZombiesForThirtyTicks(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // A plain zombie is summoned at 2.5 4 8.5, eight blocks along z from the screamer's spawn
        // point, to receive the rally.
        game.run("/gamemode creative", "/summon minecraft:zombie 2.5 4 8.5", "/ssz screamer", "/tick step 2");
        ServerPlayer steve = game.player();
        Zombie screamer = zombie(game, ZombieType.SCREAMER);
        Zombie other = zombie(game, ZombieType.NORMAL);
        assertNotNull(steve.getEffect(MobEffects.BLINDNESS));
        assertNotNull(steve.getEffect(MobEffects.CONFUSION));
        // The rallied zombie gets Speed at amplifier 1, Strength at amplifier 0 and the player as
        // its target. The screamer itself gets no Strength.
        assertEquals(1, other.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(0, other.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertSame(steve, other.getTarget());
        assertNull(screamer.getEffect(MobEffects.DAMAGE_BOOST));

        // Confusion is reset to 100 on each tick of the scream, so after 2 + 29 = 31 ticks it is
        // still at 100. One tick later it has counted down to 99, because the scream lasts 30
        // ticks.
        game.run("/tick step 29");
        assertEquals(100, steve.getEffect(MobEffects.CONFUSION).getDuration(), "still screaming on tick 31");
        game.run("/tick step 1");
        assertEquals(99, steve.getEffect(MobEffects.CONFUSION).getDuration(), "scream over after 30 ticks");
    }

    @Test
    void crawlerIsAFastBabyThatPoisonsThePlayerItHits(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        game.run("/ssz crawler", "/tp 1.5 4 0.5", "/tick step 1");
        Zombie crawler = zombie(game, ZombieType.CRAWLER);
        // The crawler is spawned as a baby, with Speed at amplifier 2.
        assertTrue(crawler.isBaby());
        assertEquals(2, crawler.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        // Its hit, within the first tick at one block's distance, poisons the player at amplifier
        // 1.
        assertEquals(1, game.player().getEffect(MobEffects.POISON).getAmplifier());
    }

    @Test
    void toxicAuraPoisonsNearbySurvivalPlayersEveryFortyTicks(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // a wall hides the player, so the zombie neither targets nor hits it
        game.run("/setblock 1 4 0 minecraft:stone", "/setblock 1 5 0 minecraft:stone", "/setblock 1 6 0 minecraft:stone",
                "/gamemode creative", "/ssz toxic", "/tick step 40");
        // The first aura pulse, at tick 40, skips the player because it is in creative.
        assertNull(game.player().getEffect(MobEffects.POISON), "creative players are spared");
        // In survival, ticks 41 through 79 bring no poison; tick 80, the next multiple of 40,
        // applies Poison at amplifier 0.
        game.run("/gamemode survival", "/tick step 39");
        assertNull(game.player().getEffect(MobEffects.POISON));
        game.run("/tick step 1");
        assertEquals(0, game.player().getEffect(MobEffects.POISON).getAmplifier());
        assertNull(zombie(game, ZombieType.TOXIC).getTarget());
    }

    @Test
    void minerDigsTowardThePlayerAndDropsOresOnDeath(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // A barrier sits at 1 5 0 and stone at 0 4 0, between the miner and the player.
        game.run("/gamemode creative", "/setblock 1 5 0 minecraft:barrier", "/setblock 0 4 0 minecraft:stone",
                "/ssz miner", "/tick step 1");
        Zombie miner = zombie(game, ZombieType.MINER);
        // The miner has Haste at amplifier 2. On its first tick it skips the barrier and mines the
        // stone.
        assertEquals(2, miner.getEffect(MobEffects.DIG_SPEED).getAmplifier());
        assertTrue(game.level().getBlockState(pos(1, 5, 0)).is(Blocks.BARRIER), "unbreakable block skipped");
        assertTrue(game.level().getBlockState(pos(0, 4, 0)).isAir(), "next block on the way mined");

        // New stone at 1 4 0 survives 14 ticks and is gone on the 15th, so mining is spaced 15
        // ticks apart.
        game.run("/setblock 1 4 0 minecraft:stone", "/tick step 14");
        assertFalse(game.level().getBlockState(pos(1, 4, 0)).isAir(), "cooling down");
        game.run("/tick step 1");
        assertTrue(game.level().getBlockState(pos(1, 4, 0)).isAir(), "mined after 15 ticks");

        // The death's drops are taken to be the items listed after the count recorded before the
        // kill.
        int before = game.level().getEntitiesOfClass(ItemEntity.class, null).size();
        kill(miner);
        List<ItemEntity> items = game.level().getEntitiesOfClass(ItemEntity.class, null);
        List<ItemEntity> drops = items.subList(before, items.size());
        // At most three drops, each a single-digit stack of one of the listed ore items.
        assertTrue(drops.size() <= 3, drops.toString());
        for (ItemEntity drop : drops) {
            assertTrue(drop.getItem().toString().matches(
                    "\\d minecraft:(coal|iron_ingot|copper_ingot|gold_ingot|redstone|lapis_lazuli|diamond|emerald)"), drop.toString());
        }
    }

    @Test
    void infernalIsArmouredShootsFireballsAndSetsFireUnderItsFeet(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // On its first tick the infernal has Fire Resistance, Resistance at amplifier 1 and
        // Strength at amplifier 1, and it launches a small fireball.
        String out = game.run("/gamemode creative", "/ssz infernal", "/tick step 1");
        Zombie infernal = zombie(game, ZombieType.INFERNAL);
        assertNotNull(infernal.getEffect(MobEffects.FIRE_RESISTANCE));
        assertEquals(1, infernal.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(1, infernal.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertTrue(out.contains("added minecraft:small_fireball"), out);

        // No new fireball appears in the next nine ticks, and fire has been placed in the
        // infernal's own block.
        out = game.run("/tick step 9");
        assertFalse(out.contains("added minecraft:small_fireball"), "fireball cooldown");
        assertTrue(game.level().getBlockState(infernal.blockPosition()).is(Blocks.FIRE), out);
    }

    @Test
    void deathRunsTheTypesDeathEffectThenForgetsTheBehaviour(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        game.run("/ssz toxic", "/tick step 1");
        Zombie toxic = zombie(game, ZombieType.TOXIC);
        // After one tick the manager holds a behaviour object for the toxic zombie.
        assertNotNull(ZombieTypeManager.getSpecialZombie(toxic));
        // The toxic zombie's death poisons the player at amplifier 2 and adds Hunger at amplifier
        // 1. After that, the manager returns null for that zombie.
        kill(toxic);
        assertEquals(2, game.player().getEffect(MobEffects.POISON).getAmplifier());
        assertEquals(1, game.player().getEffect(MobEffects.HUNGER).getAmplifier());
        assertNull(ZombieTypeManager.getSpecialZombie(toxic));

        game.run("/gamemode creative", "/ssz exploder", "/tick step 1");
        Zombie exploder = zombie(game, ZombieType.EXPLODER);
        kill(exploder);
        // A killed exploder blows up too, clearing the block under its spawn point, and its
        // behaviour is dropped as well.
        assertTrue(game.level().getBlockState(pos(2, 3, 0)).isAir(), "exploded when killed");
        assertNull(ZombieTypeManager.getSpecialZombie(exploder));

        // with the types turned off no death effect runs, but the behaviour is still dropped
        Game off = Game.quiet(dir.resolve("off"), "[zombie_types]", "enableZombieTypes = false");
        off.run("/ssz toxic", "/tick step 1");
        Zombie quiet = zombie(off, ZombieType.TOXIC);
        // The behaviour exists even with types off, so the null after the kill shows it was
        // removed.
        assertNotNull(ZombieTypeManager.getSpecialZombie(quiet));
        kill(quiet);
        assertNull(off.player().getEffect(MobEffects.POISON));
        assertNull(ZombieTypeManager.getSpecialZombie(quiet));
    }
}
