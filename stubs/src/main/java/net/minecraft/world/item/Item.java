// Stand-in for Minecraft's Item: an item id.
package net.minecraft.world.item;

public record Item(String id) {
    @Override
    public String toString() {
        return id;
    }
}
