// Stand-in for FML's ModConfig: one config file of a mod (type, spec, file name) and its loading with NightConfig.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON }

    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    /** Loads <gameDir>/config/<fileName>: writes missing or invalid values as their defaults, with comments,
     *  then each ConfigValue.get() returns the loaded value. Posts no event. Returns the file. */
    public Path load(Path gameDir) {
        Path file = gameDir.resolve("config").resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        new TomlParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
        if (spec.acceptConfig(config)) {
            TomlWriter writer = new TomlWriter();
            writer.setWriteTableInlinePredicate(table -> false); // an empty section stays a commented [section]
            writer.write(config, file, WritingMode.REPLACE);
        }
        return file;
    }
}
