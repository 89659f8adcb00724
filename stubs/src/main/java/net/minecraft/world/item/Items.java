// Stand-in for Minecraft's Items: the items the mod drops.
package net.minecraft.world.item;

public class Items {
    public static final Item COAL = new Item("minecraft:coal");
    public static final Item IRON_INGOT = new Item("minecraft:iron_ingot");
    public static final Item COPPER_INGOT = new Item("minecraft:copper_ingot");
    public static final Item GOLD_INGOT = new Item("minecraft:gold_ingot");
    public static final Item REDSTONE = new Item("minecraft:redstone");
    public static final Item LAPIS_LAZULI = new Item("minecraft:lapis_lazuli");
    public static final Item DIAMOND = new Item("minecraft:diamond");
    public static final Item EMERALD = new Item("minecraft:emerald");
}
