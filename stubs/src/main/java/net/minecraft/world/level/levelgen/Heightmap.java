// Stand-in for Minecraft's Heightmap: the highest block that blocks motion, leaves left out.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES;

        public boolean isOpaque(BlockState state) {
            return state.isSolid() && !state.getBlock().toString().endsWith("_leaves");
        }
    }
}
