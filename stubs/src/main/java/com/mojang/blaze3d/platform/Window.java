// Stand-in for Blaze3D's Window: a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledHeight() {
        // Fixed value; the real Window computes it.
        return 240;
    }
}
