// Stand-in for Minecraft's particle type (a simple particle is its own options).
package net.minecraft.core.particles;

public class ParticleType implements ParticleOptions {
}
