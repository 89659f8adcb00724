/*
 * Draws a small label in the bottom-left of the HUD with the current in-game day, styled for blood
 * moons. ModEvents runs at client setup and registers the outer class on the game event bus, so
 * onRenderOverlay then runs after each GUI render. The day comes from the level's day time, and
 * the active state from BloodMoonHandler.
 */
package br.com.dorvelia.zombiehardcore.client;

import br.com.dorvelia.zombiehardcore.Constants;
import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Day overlay - shows current day/blood moon status
 */
@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public class DayOverlay {

    @EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            NeoForge.EVENT_BUS.register(DayOverlay.class);
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderOverlay(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // Nothing is drawn with no world loaded or when the HUD is hidden.
        if (mc.level == null || mc.options.hideGui) return;

        GuiGraphics graphics = event.getGuiGraphics();

        // Get current day
        long day = mc.level.getDayTime() / 24000L;
        // Every seventh day except day 0 counts, e.g. day time 168000 gives day 7, which is red.
        boolean isBloodMoonDay = day > 0 && day % 7 == 0;
        boolean isBloodMoonActive = BloodMoonHandler.isBloodMoonActive();

        // Position in bottom-left corner
        int x = 10;
        // Aligns the text's baseline area 10 scaled pixels above the window bottom.
        int y = mc.getWindow().getGuiScaledHeight() - mc.font.lineHeight - 10;

        // Build display text
        String dayText = "Dia " + day;
        Component displayText;

        if (isBloodMoonDay || isBloodMoonActive) {
            // Blood moon indicator - RED
            displayText = Component.literal(dayText).withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
        } else {
            // Normal day
            displayText = Component.literal(dayText);
        }

        // Draw background
        int bgColor = isBloodMoonActive ? 0x80800000 : 0x80000000;
        // Equal start and end colours make a flat half-transparent box padded 2 pixels around the
        // text.
        graphics.fillGradient(x - 2, y - 2, x + mc.font.width(displayText) + 2, y + mc.font.lineHeight + 2, bgColor, bgColor);

        // Draw text
        graphics.drawString(mc.font, displayText, x, y, 0xFFFFFF);
    }
}
