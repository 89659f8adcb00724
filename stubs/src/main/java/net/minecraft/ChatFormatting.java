// Stand-in for Minecraft's ChatFormatting: the colours and the bold format that the mod's texts use.
package net.minecraft;

public enum ChatFormatting {
    WHITE, YELLOW, RED, DARK_RED, LIGHT_PURPLE, DARK_GREEN, GREEN, DARK_AQUA, GOLD, GRAY, BOLD;

    public boolean isColor() {
        return this != BOLD;
    }
}
