/*
 * Holds the mod's identifier, shared logger and custom water-wave particle type.
 * registerVanillaParticleTypes must be called to add that type to the particle registry under the
 * mod's namespace.
 */
package com.alralor.mc;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhysicsMC {

    public static final String MOD_ID = "physics-mc";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final SimpleParticleType WATER_WAVE = new CustomSimpleParticleType(false);

    public static void init() {
        LOGGER.info("Hello from Common Minecraft!");
    }

    public static void registerVanillaParticleTypes() {
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "water_wave"), WATER_WAVE);
    }
}
