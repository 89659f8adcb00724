// Stand-in for Minecraft's AttributeInstance: an entity's base value of one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    /**
     * Starts at 0, not at vanilla's attribute default.
     */
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public String toString() {
        return attribute.name() + "=" + Math.round(baseValue * 1000) / 1000.0;
    }
}
