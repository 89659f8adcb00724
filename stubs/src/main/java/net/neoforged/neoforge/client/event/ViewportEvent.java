// Stand-in for NeoForge's ViewportEvent: the fog colour (ComputeFogColor) and fog set-up (RenderFog: when a
// listener cancels it, the renderer applies the event's shape and distances) of a frame.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Carries no renderer, camera or partial tick, unlike NeoForge's ViewportEvent, which gives all
 * three to each subclass.
 */
public abstract class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }

    public static class RenderFog extends ViewportEvent implements ICancellableEvent {
        private FogShape fogShape;
        private float nearPlaneDistance, farPlaneDistance;

        public RenderFog(FogShape fogShape, float nearPlaneDistance, float farPlaneDistance) {
            this.fogShape = fogShape;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public FogShape getFogShape() {
            return fogShape;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setFogShape(FogShape fogShape) {
            this.fogShape = fogShape;
        }

        public void setNearPlaneDistance(float nearPlaneDistance) {
            this.nearPlaneDistance = nearPlaneDistance;
        }

        public void setFarPlaneDistance(float farPlaneDistance) {
            this.farPlaneDistance = farPlaneDistance;
        }
    }
}
