/*
 * Forge client wiring, reached from the mod constructor only on the physical client. init first
 * runs the shared client setup. It then subscribes one instance's methods to two events. Particle
 * provider registration binds the water wave type to a sprite-based provider. Each client tick
 * advances client plant physics through the Minecraft singleton.
 */
package com.alralor.mc.forge.client;

import com.alralor.mc.PhysicsMC;
import com.alralor.mc.client.ClientPlantPhysicsManager;
import com.alralor.mc.client.PhysicsMCClient;
import com.alralor.mc.client.WaterWaveParticle;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Forge-specific client registrations.
 */
public class PhysicsMCForgeClient {

    public static void init() {
        // Initialize cross-platform client content
        PhysicsMCClient.initClient();

        // Register Forge-specific events
        var inst = new PhysicsMCForgeClient();
        RegisterParticleProvidersEvent.BUS.addListener(inst::registerParticles);
        TickEvent.ClientTickEvent.Post.BUS.addListener(inst::onClientTick);
    }

    public void registerParticles(RegisterParticleProvidersEvent event) {
        // Forge passes the sprite set loaded for this type into the provider's constructor.
        event.registerSpriteSet(PhysicsMC.WATER_WAVE, WaterWaveParticle.Provider::new);
    }

    public void onClientTick(TickEvent.ClientTickEvent.Post event) {
        ClientPlantPhysicsManager.tick(Minecraft.getInstance());
    }
}
