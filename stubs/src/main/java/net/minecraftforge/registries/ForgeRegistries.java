// Stand-in for Forge's ForgeRegistries: Forge's views of the game's registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public class ForgeRegistries {
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = (id, value) -> Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, value);
}
