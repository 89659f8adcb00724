// Stand-in for Minecraft's GuiGraphics: prints what is drawn on the GUI (no renderer is rebuilt).
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        out.printf("frame: fill %d,%d to %d,%d colour %08X to %08X%n", x1, y1, x2, y2, colorFrom, colorTo);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        out.printf("frame: text \"%s\"%s at %d,%d colour %06X%n", text.getString(), text.getStyle().toString().isEmpty() ? "" : " " + text.getStyle(), x, y, color);
        return x + font.width(text);
    }
}
