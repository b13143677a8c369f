// Stand-in for Minecraft's BuiltInRegistries: the registries the project and the stand-in game use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
}
