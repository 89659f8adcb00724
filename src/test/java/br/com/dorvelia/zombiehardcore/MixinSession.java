package br.com.dorvelia.zombiehardcore;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ModLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts Mixin through the stand-in loader before any test class loads a game class. */
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Runs once per launcher session. The checked exception is wrapped because this listener
        // method cannot throw it.
        try {
            ModLoader.boot(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
