/*
 * Starts a Game with no config lines so the mod writes its default config file, comments included.
 * It then edits that file and starts again, checking that a valid number reaches both the config
 * value and its cached field while an unparsable value falls back to the default 0.4. It also
 * checks that a freshly created zombie already holds a ZombieHardcoreGoal.
 */
package br.com.dorvelia.zombiehardcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import br.com.dorvelia.zombiehardcore.config.Config;
import br.com.dorvelia.zombiehardcore.goal.ZombieHardcoreGoal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void modLoadsWithItsConfigAndMixins(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/zombiehardcore-common.toml");
        // With no config lines, Game writes nothing, so the file read next is the one the mod
        // generated.
        new Game(dir);
        String written = Files.readString(file);
        assertTrue(written.contains("maxZombiesInWorld = 120"), written);
        assertTrue(written.contains("#Set zombie speed at night"), written);

        Files.writeString(file, written.replace("maxZombiesInWorld = 120", "maxZombiesInWorld = 7")
                .replace("zombieNightSpeed = 0.4", "zombieNightSpeed = \"fast\""));
        Game game = new Game(dir);
        assertEquals(7, Config.maxZombiesInWorld.get());
        assertEquals(7, Config.maxZombiesValue);
        assertEquals(0.4, Config.zombieNightSpeed.get());
        assertEquals(0.4, Config.nightSpeedValue);

        Zombie zombie = EntityType.ZOMBIE.create(game.level());
        // The zombie is only created, never added to the level or ticked, so the goal must be
        // present from creation.
        assertTrue(zombie.goalSelector.getAvailableGoals().stream().anyMatch(g -> g instanceof ZombieHardcoreGoal));
    }
}
