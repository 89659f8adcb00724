// Stand-in for NeoForge's ModConfigSpec: commented, validated values in sections of a TOML config (NightConfig).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final Map<List<String>, String> sectionComments;
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(Map<List<String>, String> sectionComments, List<ConfigValue<?>> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    /** Adds missing sections, values and comments, replaces invalid values by their defaults, then takes the values.
     *  Returns true if the config was changed (and should be saved). */
    public boolean acceptConfig(CommentedConfig config) {
        boolean changed = false;
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (!(config.get(section.getKey()) instanceof Config)) {
                config.set(section.getKey(), config.createSubConfig());
                changed = true;
            }
            changed |= setComment(config, section.getKey(), section.getValue());
        }
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            changed |= setComment(config, value.path, value.comment);
            value.accept(config);
        }
        return changed;
    }

    private static boolean setComment(CommentedConfig config, List<String> path, String comment) {
        if (comment == null || comment.equals(config.getComment(path))) return false;
        config.setComment(path, comment);
        return true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            List<String> section = List.copyOf(path);
            String sectionComment = takeComment();
            if (sectionComment != null || !sectionComments.containsKey(section)) sectionComments.put(section, sectionComment);
            return this;
        }

        public Builder pop() {
            // With no section pushed, this throws IndexOutOfBoundsException from List.remove,
            // whereas NeoForge's pop checks the depth first and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        /** A value valid when its class is assignable to the default's class, as NeoForge's plain define. */
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, defaultValue, o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()));
        }

        /** A non-empty list (as NeoForge's defineList) whose every element passes elementValidator. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(name, defaultValue, o -> o instanceof List<?> list && !list.isEmpty() && list.stream().allMatch(elementValidator));
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, Predicate<Object> validator) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            ConfigValue<T> value = new ConfigValue<>(List.copyOf(valuePath), defaultValue, validator, takeComment());
            values.add(value);
            return value;
        }

        private String takeComment() {
            String taken = comment;
            comment = null;
            return taken;
        }

        public ModConfigSpec build() {
            // A comment that no later push or define takes is silently dropped here, while
            // NeoForge's build rejects such a leftover comment with an exception.
            return new ModConfigSpec(new LinkedHashMap<>(sectionComments), List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private T value;
        private boolean loaded;

        private ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        private void accept(CommentedConfig config) {
            value = config.get(path);
            loaded = true;
        }

        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
    }
}
