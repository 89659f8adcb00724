// Stand-in for Minecraft's BuiltInRegistries: the block and entity type registries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>("minecraft:air");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = new DefaultedRegistry<>("minecraft:pig");

    static {
        // The registries fill as their classes load, as vanilla's bootstrap does
        Object[] bootstrap = {Blocks.AIR, EntityType.ZOMBIE};
    }
}
