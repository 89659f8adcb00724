// Stand-in for Minecraft's Block: a registered block with its hardness (destroy speed, -1 unbreakable) and solidity.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
    private final String id;
    private final float hardness;
    private final boolean solid;
    private final BlockState defaultState;

    public Block(String id, float hardness, boolean solid, Map<BooleanProperty, Boolean> properties) {
        this.id = id;
        this.hardness = hardness;
        this.solid = solid;
        this.defaultState = new BlockState(this, properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean isSolid() {
        return solid;
    }

    public Item asItem() {
        // A new Item on each call, where vanilla returns the block's one registered item.
        return new Item(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
