// Stand-in for Minecraft's ParticleOptions: what a particle is drawn from.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
