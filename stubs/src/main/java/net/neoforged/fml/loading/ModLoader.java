// Stand-in for FML's mod loading: reads each META-INF/neoforge.mods.toml on the class path, starts Mixin with its
// [[mixins]] configs, scans the mod's classes with ASM (no class is loaded), constructs the @Mod class with its mod
// bus and container, registers @EventBusSubscriber classes on their bus for the running dist, and loads the configs.
package net.neoforged.fml.loading;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    private static List<URL> modFiles() throws Exception {
        return Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"));
    }

    private static Config read(URL modsToml) throws Exception {
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            return new TomlParser().parse(reader);
        }
    }

    /** Starts Mixin with every mod's [[mixins]] configs, before any game class loads. */
    public static void boot(Dist dist) throws Exception {
        List<String> configs = new ArrayList<>();
        for (URL file : modFiles()) {
            List<Config> mixins = read(file).getOrElse("mixins", List.of());
            mixins.forEach(mixin -> configs.add(mixin.get("config")));
        }
        MixinLaunch.start(configs, dist == Dist.CLIENT);
    }

    /** Loads each mod into the game folder: construct, register subscribers, load configs (then ModConfigEvent.Loading). */
    public static List<ModContainer> load(Path gameDir, Dist dist, IEventBus modBus, PrintStream out) throws Exception {
        List<ModContainer> containers = new ArrayList<>();
        for (URL file : modFiles()) {
            List<Config> mods = read(file).get("mods");
            // Only the first [[mods]] entry of each file gets a container in this stub, while FML
            // builds one container per entry.
            ModContainer container = new ModContainer(mods.get(0).get("modId"));
            Path root = Path.of(file.toURI()).getParent().getParent();
            List<ClassNode> classes = new ArrayList<>();
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path path : (Iterable<Path>) paths.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(path)).accept(node, ClassReader.SKIP_CODE);
                    classes.add(node);
                }
            }
            for (ClassNode node : classes) {
                AnnotationNode subscriber = annotation(node, SUBSCRIBER);
                if (subscriber != null && dists(subscriber).contains(dist.name())) {
                    boolean modBusSubscriber = "MOD".equals(value(subscriber, "bus", new String[] {null, "GAME"})[1]);
                    (modBusSubscriber ? modBus : NeoForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
                }
            }
            for (ClassNode node : classes) {
                AnnotationNode mod = annotation(node, MOD);
                if (mod != null && container.getModId().equals(value(mod, "value", ""))) {
                    // This stub accepts only a constructor taking (IEventBus, ModContainer) and
                    // hands every mod the one modBus passed in, whereas FML also accepts other
                    // combinations of these parameters and gives each mod its own bus.
                    Class.forName(node.name.replace('/', '.')).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    out.println("Loaded mod " + container.getModId() + " (" + node.name.replace('/', '.') + ")");
                }
            }
            for (ModConfig config : container.getConfigs()) {
                out.println("Config: " + config.load(gameDir));
                modBus.post(new ModConfigEvent.Loading(config));
            }
            containers.add(container);
        }
        return containers;
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations == null ? null
                : node.visibleAnnotations.stream().filter(a -> a.desc.equals(descriptor)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T fallback) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) {
                return (T) annotation.values.get(i + 1);
            }
        }
        return fallback;
    }

    private static List<String> dists(AnnotationNode subscriber) {
        List<String[]> dists = value(subscriber, "value", List.of(new String[] {null, "CLIENT"}, new String[] {null, "DEDICATED_SERVER"}));
        return dists.stream().map(d -> d[1]).toList();
    }
}
