/*
 * Drives the bloodmoon and spawnspecialzombie (alias ssz) commands through the console and checks
 * their effects on world time, the blood moon flag, and the attributes and effects of spawned
 * zombies. Bad arguments are caught by the command parser's range and bool checks. A source at
 * permission level 0 must not even see either command, so nothing starts and nothing spawns.
 */
package br.com.dorvelia.zombiehardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import br.com.dorvelia.zombiehardcore.entity.ZombieType;
import br.com.dorvelia.zombiehardcore.entity.ZombieTypeManager;
import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @Test
    void bloodMoonStartsAtNightAndStops(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        // From day time 5000, starting a blood moon jumps forward to 13000, the start of night in
        // the same day.
        assertTrue(game.run("/time set 5000", "/bloodmoon start").contains("Blood Moon has risen!"));
        assertTrue(BloodMoonHandler.isBloodMoonActive());
        assertEquals(13000, game.level().getDayTime());
        // 30000 is 6000 ticks into day 1, so starting moves the time to 24000 + 13000 = 37000.
        // 15000 is already night, so it is left as it is.
        game.run("/time set 30000", "/bloodmoon start");
        assertEquals(37000, game.level().getDayTime());
        game.run("/time set 15000", "/bloodmoon start");
        assertEquals(15000, game.level().getDayTime());

        assertTrue(game.run("/bloodmoon stop").contains("Blood Moon stopped!"));
        assertFalse(BloodMoonHandler.isBloodMoonActive());
    }

    @Test
    void spawnSpecialZombieSetsTheTypeOnTheFirstTick(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        assertTrue(game.run("/ssz runner").contains("Spawned 1 x Runner Zombie!"));
        // Type names match regardless of case. The second argument is the count, and the third
        // marks the zombies as blood moon spawns, which the reply shows.
        assertTrue(game.run("/spawnspecialzombie TaNk 2 true").contains("Spawned 2 x Tank Zombie [BLOOD MOON]!"));
        // Types are applied on the first tick, so attributes are only checked after one tick has
        // been stepped.
        game.run("tick step 1");

        List<Zombie> zombies = game.level().getEntitiesOfClass(Zombie.class, null);
        assertEquals(3, zombies.size());
        for (Zombie zombie : zombies) {
            ZombieType type = ZombieTypeManager.getZombieType(zombie);
            // Only the two tanks were spawned with the blood moon flag, and they get a further
            // factor of 1.5 on speed, health and damage. For example, a tank's health is 20 × its
            // health multiplier × 1.5.
            double moon = type == ZombieType.TANK ? 1.5 : 1.0;
            assertEquals(0.23 * type.getSpeedMultiplier() * moon, base(zombie, Attributes.MOVEMENT_SPEED), 1e-9);
            assertEquals(20 * type.getHealthMultiplier() * moon, zombie.getHealth(), 1e-4);
            assertEquals(20 * type.getHealthMultiplier() * moon, base(zombie, Attributes.MAX_HEALTH), 1e-9);
            assertEquals(3 * type.getDamageMultiplier() * moon, base(zombie, Attributes.ATTACK_DAMAGE), 1e-9);
            // Follow range is 50 for every type, whatever its multipliers or flag.
            assertEquals(50, base(zombie, Attributes.FOLLOW_RANGE));
        }
        assertEquals(2, zombies.stream().filter(z -> ZombieTypeManager.getZombieType(z) == ZombieType.TANK).count());
        Zombie runner = zombies.stream().filter(z -> ZombieTypeManager.getZombieType(z) == ZombieType.RUNNER).findFirst().orElseThrow();
        // The runner also carries Speed at amplifier 1.
        assertEquals(1, runner.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
    }

    @Test
    void badArgumentsAndNoPermissionSpawnNothing(@TempDir Path dir) throws Exception {
        Game game = Game.quiet(dir);
        String out = game.run("/ssz foo");
        // An unknown type is echoed in upper case, followed by one line per ZombieType giving its
        // name and display name.
        assertTrue(out.contains("Invalid zombie type: FOO"), out);
        for (ZombieType type : ZombieType.values()) {
            assertTrue(out.contains("• " + type.name() + " - " + type.getDisplayName()), out);
        }
        // The count is limited to 1 through 100 by the parser. These are the standard Brigadier
        // integer and bool error messages.
        assertTrue(game.run("/ssz runner 0").contains("Integer must not be less than 1, found 0"));
        assertTrue(game.run("/ssz runner 101").contains("Integer must not be more than 100, found 101"));
        assertTrue(game.run("/ssz runner 2 maybe").contains("Invalid bool, expected true or false but found 'maybe'"));

        List<String> failures = new ArrayList<>();
        // A permission level 0 source that records each failure message before passing it on.
        CommandSourceStack guest = new CommandSourceStack(game.player(), 0) {
            @Override
            public void sendFailure(Component message) {
                failures.add(message.getString());
                super.sendFailure(message);
            }
        };
        game.mc.server.getCommands().performPrefixedCommand(guest, "bloodmoon start");
        game.mc.server.getCommands().performPrefixedCommand(guest, "ssz runner");
        assertFalse(BloodMoonHandler.isBloodMoonActive());
        assertEquals(2, failures.size());
        // Both commands fail as unknown rather than as denied, so sources without permission
        // cannot see them at all.
        failures.forEach(failure -> assertTrue(failure.startsWith("Unknown command"), failure));

        // A tick is stepped so that any zombie from the refused command would be present to count.
        game.run("tick step 1");
        assertTrue(game.level().getEntitiesOfClass(Zombie.class, null).isEmpty());
    }

    /**
     * Reads the base value, so modifiers such as those from effects are not included.
     */
    private static double base(Zombie zombie, Attribute attribute) {
        return zombie.getAttribute(attribute).getBaseValue();
    }
}
