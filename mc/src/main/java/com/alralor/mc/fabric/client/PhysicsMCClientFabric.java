/*
 * Fabric client entry point. It runs shared client setup, then steps plant animation after each
 * client tick. It draws animated plants once translucent terrain has rendered, and binds the
 * water-wave particle type to its renderer factory.
 */
package com.alralor.mc.fabric.client;

import com.alralor.mc.PhysicsMC;
import com.alralor.mc.client.ClientPlantPhysicsManager;
import com.alralor.mc.client.PhysicsMCClient;
import com.alralor.mc.client.WaterWaveParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;

public class PhysicsMCClientFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PhysicsMCClient.initClient();

        // 每 Tick 更新植物动画状态
        ClientTickEvents.END_CLIENT_TICK.register(mc -> ClientPlantPhysicsManager.tick(mc));

        // 在半透明地形渲染后绘制正在动画化的植物
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(ctx -> {
            // The frame's buffer source is passed through so plant geometry is drawn into the same
            // buffers.
            ClientPlantPhysicsManager.render(ctx.bufferSource());
        });

        // 注册水波粒子渲染器
        ParticleProviderRegistry.getInstance().register(
                PhysicsMC.WATER_WAVE,
                WaterWaveParticle.Provider::new
        );
    }
}
