// Stand-in for Minecraft's BlockParticleOption: a particle drawn from a block's texture.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType type, BlockState state) implements ParticleOptions {
}
