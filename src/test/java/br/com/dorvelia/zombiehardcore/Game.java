package br.com.dorvelia.zombiehardcore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A started stand-in game in a test folder, its console captured. */
final class Game {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    final Minecraft mc;

    /** Starts with the given lines of the config file (e.g. "[zombies]", "maxZombiesInWorld = 0"). */
    Game(Path dir, String... config) throws Exception {
        // With no lines, no file is written and the mod writes its defaults.
        if (config.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/zombiehardcore-common.toml"), String.join("\n", config));
        }
        // The blood moon flag is static and outlives a game in the same JVM, so a moon from an
        // earlier test must not carry over.
        BloodMoonHandler.setBloodMoonActive(false);
        mc = Minecraft.start(dir, new PrintStream(console, true, StandardCharsets.UTF_8));
    }

    /** Starts without natural spawning, so the test's own entities are alone. */
    static Game quiet(Path dir, String... zombieSettings) throws Exception {
        // Extra settings land under [zombies] unless they open their own section.
        String[] config = new String[zombieSettings.length + 2];
        config[0] = "[zombies]";
        config[1] = "maxZombiesInWorld = 0";
        System.arraycopy(zombieSettings, 0, config, 2, zombieSettings.length);
        return new Game(dir, config);
    }

    /** Runs the typed lines and returns what they printed. */
    String run(String... lines) {
        // Only output from these lines is returned.
        console.reset();
        for (String line : lines) {
            mc.execute(line);
        }
        return console.toString(StandardCharsets.UTF_8);
    }

    ServerLevel level() {
        return mc.server.overworld();
    }

    ServerPlayer player() {
        return mc.player;
    }
}
