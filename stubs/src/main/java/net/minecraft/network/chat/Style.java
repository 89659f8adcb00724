// Stand-in for Minecraft's text Style: a colour (a formatting name or #RRGGBB) and bold.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false);

    private final String color;
    private final boolean bold;

    private Style(String color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style withColor(int rgb) {
        return new Style(String.format("#%06X", rgb), bold);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold);
    }

    /**
     * Every non-colour format sets bold here, whereas Minecraft applies italic, underline and the
     * others as themselves.
     */
    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(format.name(), bold) : withBold(true);
    }

    @Override
    public String toString() {
        return color == null && !bold ? "" : "[" + (color == null ? "" : color) + (bold ? (color == null ? "BOLD" : ",BOLD") : "") + "]";
    }
}
