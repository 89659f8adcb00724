// Stand-in for Minecraft's DefaultedRegistry: values by id, the default value for an unknown id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey) {
        this.defaultKey = ResourceLocation.tryParse(defaultKey);
    }

    public <V extends T> V register(String id, V value) {
        // Repeated ids replace old values here; vanilla's registry throws on a duplicate key.
        values.put(ResourceLocation.tryParse(id), value);
        return value;
    }

    public T get(ResourceLocation id) {
        return values.getOrDefault(id, values.get(defaultKey));
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }
}
