// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id, minecraft by default.
package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

public record ResourceLocation(String namespace, String path) {
    @Nullable
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        // Here ":stone" yields null; Minecraft reads the empty namespace as minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9/._-]+") ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
