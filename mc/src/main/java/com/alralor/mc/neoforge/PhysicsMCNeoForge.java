/*
 * Common NeoForge entry point. It registers the water wave particle type on the mod bus and runs
 * shared initialisation. It then hooks the game bus so each server tick advances the debris,
 * glass, wave and tree managers, and server shutdown clears wave and tree state.
 */
package com.alralor.mc.neoforge;

import com.alralor.mc.BlockDebrisManager;
import com.alralor.mc.GlassShatterManager;
import com.alralor.mc.PhysicsMC;
import com.alralor.mc.TreePhysicsManager;
import com.alralor.mc.WaterWaveManager;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("physics_mc")
public class PhysicsMCNeoForge {

    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "physics-mc");

    public PhysicsMCNeoForge(IEventBus modBus) {
        // The supplier returns the instance already held by PhysicsMC, so that same object becomes
        // the registered particle type.
        PARTICLE_TYPES.register("water_wave", () -> PhysicsMC.WATER_WAVE);
        PARTICLE_TYPES.register(modBus);
        PhysicsMC.init();

        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
    }

    private void onServerTick(ServerTickEvent.Post event) {
        BlockDebrisManager.tickAll();
        GlassShatterManager.tickAll();
        WaterWaveManager.tickAll(event.getServer());
        TreePhysicsManager.tickAll();
    }

    private void onServerStopping(ServerStoppingEvent event) {
        // Only the wave and tree managers are cleared on stop; the debris and glass managers get
        // no clear call here.
        WaterWaveManager.clearAll();
        TreePhysicsManager.clearAll();
    }
}
