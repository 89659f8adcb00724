// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public boolean is(Item other) {
        return item.equals(other);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
