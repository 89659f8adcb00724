package br.com.dorvelia.zombiehardcore.client;

import br.com.dorvelia.zombiehardcore.event.BloodMoonHandler;

import com.mojang.blaze3d.shaders.FogShape;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client-side sky effects for Blood Moon
 * Tints the fog deep red and pulls it in close
 */
@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class BloodMoonSkyClient {

    /**
     * Change fog color during blood moon
     */
    @SubscribeEvent
    public static void onSkyColor(ViewportEvent.ComputeFogColor event) {
        // Fog color components are floats from 0 to 1; red dominates, so the fog reads as dark
        // red.
        if (BloodMoonHandler.isBloodMoonActive()) {
            // Tint fog deep red
            event.setRed(0.45f);
            event.setGreen(0.01f);
            event.setBlue(0.03f);
        }
    }

    /**
     * Dense spherical fog during blood moon
     */
    @SubscribeEvent
    public static void onFogDensity(ViewportEvent.RenderFog event) {
        if (BloodMoonHandler.isBloodMoonActive()) {
            event.setFogShape(FogShape.SPHERE);

            // The fog color is set in ComputeFogColor; here only the fog distances change
            event.setCanceled(true);
            // NeoForge applies changed fog distances only when this event is cancelled, which is
            // why the cancel comes before them. Fog starts 2 blocks from the camera and is full at
            // 20.
            event.setNearPlaneDistance(2.0f);
            event.setFarPlaneDistance(20.0f);
        }
    }
}
