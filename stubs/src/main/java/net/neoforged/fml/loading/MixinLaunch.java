// Stand-in launcher's Mixin start: what FML's launcher does to start Mixin, done here with a Java agent.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.service.MixinService;

public final class MixinLaunch {
    /** Packages (slashed prefixes) the hook never hands to Mixin. */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/asm/", "net/bytebuddy/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/"};
    static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static final List<Throwable> ERRORS = new ArrayList<>();
    private static boolean started;

    private MixinLaunch() {}

    /** Starts Mixin with the given config resources (MIXIN.md steps 1-6); a second call does nothing. */
    public static synchronized void start(List<String> configs, boolean client) {
        if (started) return;
        started = true;
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        MixinLaunchService service = (MixinLaunchService) MixinService.getService();
        service.gotoDefaultPhase();
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        IMixinTransformer transformer = service.createTransformer();
        Instrumentation inst = ByteBuddyAgent.install();
        // Classes loaded before this point are only recorded as loaded; the hook sees only later
        // loads, so those classes are never transformed.
        for (Class<?> c : inst.getAllLoadedClasses()) LOADED.add(c.getName());
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (name == null) return null;
                String dotted = name.replace('/', '.');
                try {
                    if (loader == null || redefined != null || skipped(name)) return null;
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == null || out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("[MixinLaunch] transforming " + dotted + " failed:");
                    t.printStackTrace();
                    synchronized (ERRORS) { ERRORS.add(t); }
                    return null;
                } finally {
                    LOADED.add(dotted);
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** Everything caught in the transformer hook, in order. */
    public static List<Throwable> errors() {
        synchronized (ERRORS) { return List.copyOf(ERRORS); }
    }

    /** Sorted distinct mixin class names from the @MixinMerged annotations on the targets' declared methods. */
    public static List<String> appliedMixins(Class<?>... targets) {
        Set<String> names = new TreeSet<>();
        for (Class<?> target : targets) {
            for (Method m : target.getDeclaredMethods()) {
                MixinMerged merged = m.getAnnotation(MixinMerged.class);
                if (merged != null) names.add(merged.mixin());
            }
        }
        return List.copyOf(names);
    }
}
