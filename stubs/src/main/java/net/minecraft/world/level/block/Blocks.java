// Stand-in for Minecraft's Blocks: the registered blocks (vanilla hardness; -1 cannot be broken).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = register("air", 0, false);
    public static final Block BEDROCK = register("bedrock", -1, true);
    public static final Block DIRT = register("dirt", 0.5F, true);
    public static final Block GRASS_BLOCK = register("grass_block", 0.6F, true);
    public static final Block TORCH = register("torch", 0, false);
    public static final Block REDSTONE_TORCH = BuiltInRegistries.BLOCK.register("minecraft:redstone_torch",
            new Block("minecraft:redstone_torch", 0, false, Map.of(BlockStateProperties.LIT, true)));
    public static final Block FIRE = register("fire", 0, false);
    public static final Block BARRIER = register("barrier", -1, true);
    public static final Block END_PORTAL = register("end_portal", -1, false);
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", -1, true);
    public static final Block COMMAND_BLOCK = register("command_block", -1, true);
    public static final Block STRUCTURE_BLOCK = register("structure_block", -1, true);

    static {
        // Stone, sand, glass, obsidian and the wood blocks are only registered by id here, with no
        // Blocks field as vanilla has.
        for (String block : "stone:1.5 cobblestone:2 sand:0.5 glass:0.3 glass_pane:0.3 obsidian:50".split(" ")) {
            register(block.split(":")[0], Float.parseFloat(block.split(":")[1]), true);
        }
        for (String wood : "oak birch acacia dark_oak spruce jungle".split(" ")) {
            register(wood + "_log", 2, true);
            register(wood + "_planks", 2, true);
            register(wood + "_leaves", 0.2F, true);
        }
    }

    private static Block register(String name, float hardness, boolean solid) {
        return BuiltInRegistries.BLOCK.register("minecraft:" + name, new Block("minecraft:" + name, hardness, solid, Map.of()));
    }
}
