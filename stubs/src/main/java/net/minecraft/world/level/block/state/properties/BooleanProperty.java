// Stand-in for Minecraft's BooleanProperty: a true/false block state property.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) implements Comparable<BooleanProperty> {
    @Override
    public int compareTo(BooleanProperty other) {
        return name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
