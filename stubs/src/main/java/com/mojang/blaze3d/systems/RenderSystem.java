// Stand-in for Blaze3D's RenderSystem: keeps the shader fog settings of the frame (no renderer is rebuilt).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;

public final class RenderSystem {
    private static FogShape fogShape = FogShape.SPHERE;
    private static float fogStart;
    private static float fogEnd;

    public static void setShaderFogShape(FogShape shape) {
        fogShape = shape;
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static FogShape getShaderFogShape() {
        return fogShape;
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }
}
