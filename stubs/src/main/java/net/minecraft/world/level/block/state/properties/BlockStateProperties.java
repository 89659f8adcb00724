// Stand-in for Minecraft's BlockStateProperties: the lit property of torches.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty LIT = new BooleanProperty("lit");
}
