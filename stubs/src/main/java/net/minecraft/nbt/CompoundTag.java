// Stand-in for Minecraft's CompoundTag: named values (entity persistent data).
package net.minecraft.nbt;

import java.util.TreeMap;

/**
 * Only strings and booleans can be stored, unlike Minecraft's tag of many value types.
 */
public class CompoundTag {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
