// Stand-in for Minecraft's BlockParticleOption: a particle showing a block's texture.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {
    @Override
    public String toString() {
        return getType + "[" + state + "]";
    }
}
