/*
 * Client-only NeoForge entry point. It runs client initialisation and registers a sprite-based
 * provider for the water wave particle. It drives ClientPlantPhysicsManager, ticking it after each
 * client tick and rendering it into the shared buffer source after translucent blocks are drawn.
 */
package com.alralor.mc.neoforge.client;

import com.alralor.mc.PhysicsMC;
import com.alralor.mc.client.ClientPlantPhysicsManager;
import com.alralor.mc.client.PhysicsMCClient;
import com.alralor.mc.client.WaterWaveParticle;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "physics_mc", dist = Dist.CLIENT)
public class PhysicsMCNeoForgeClient {

    public PhysicsMCNeoForgeClient(IEventBus modBus) {
        PhysicsMCClient.initClient();

        // Particle providers come from a mod-bus event, while the tick and render events are on
        // the game bus.
        modBus.addListener(this::registerParticles);
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        NeoForge.EVENT_BUS.addListener(this::onRenderLevel);
    }

    private void registerParticles(RegisterParticleProvidersEvent event) {
        // registerSpriteSet hands the provider the sprites loaded for this particle type.
        event.registerSpriteSet(PhysicsMC.WATER_WAVE, WaterWaveParticle.Provider::new);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        ClientPlantPhysicsManager.tick(Minecraft.getInstance());
    }

    private void onRenderLevel(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        ClientPlantPhysicsManager.render(Minecraft.getInstance().renderBuffers().bufferSource());
    }
}
