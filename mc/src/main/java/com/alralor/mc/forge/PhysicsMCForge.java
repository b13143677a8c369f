/*
 * Entry point for the Forge build of the mod. The constructor registers the water wave particle
 * type, runs the shared PhysicsMC setup, and subscribes to server tick and server stopping events.
 * Client-only setup runs only on the physical client. At the end of every server tick, the debris,
 * glass, water wave and tree managers each advance once. When the server stops, the wave and tree
 * managers are cleared.
 */
package com.alralor.mc.forge;

import com.alralor.mc.BlockDebrisManager;
import com.alralor.mc.GlassShatterManager;
import com.alralor.mc.PhysicsMC;
import com.alralor.mc.TreePhysicsManager;
import com.alralor.mc.WaterWaveManager;
import com.alralor.mc.forge.client.PhysicsMCForgeClient;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("physics_mc")
public class PhysicsMCForge {

    /**
     * Holds this mod's particle type entries until they are attached to the mod bus group in the
     * constructor.
     */
    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "physics-mc");

    public PhysicsMCForge(FMLJavaModLoadingContext context) {
        // Register particle types via DeferredRegister
        PARTICLE_TYPES.register("water_wave", () -> PhysicsMC.WATER_WAVE);
        // The entry is added before the register is attached, so it is in place when Forge runs
        // registration.
        PARTICLE_TYPES.register(context.getModBusGroup());

        // Initialize cross-platform content
        PhysicsMC.init();

        // Register Forge-specific server tick and server stopping listeners
        TickEvent.ServerTickEvent.Post.BUS.addListener(this::onServerTick);
        ServerStoppingEvent.BUS.addListener(this::onServerStopping);

        // Client-only: particle provider + client tick
        if (FMLEnvironment.dist == Dist.CLIENT) {
            PhysicsMCForgeClient.init();
        }
    }

    public void onServerTick(TickEvent.ServerTickEvent.Post event) {
        // The managers tick in a fixed order after each server tick. Only the water wave manager
        // is given the server instance.
        BlockDebrisManager.tickAll();
        GlassShatterManager.tickAll();
        WaterWaveManager.tickAll(event.server());
        TreePhysicsManager.tickAll();
    }

    public void onServerStopping(ServerStoppingEvent event) {
        // Runs as the server shuts down and drops the state held by the wave and tree managers.
        WaterWaveManager.clearAll();
        TreePhysicsManager.clearAll();
    }
}
