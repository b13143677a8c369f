/*
 * Hooks the mod into the Fabric server lifecycle. At startup it runs shared initialisation and
 * registers vanilla particle types. At the end of every server tick it advances debris, glass,
 * water-wave and tree simulations. When the server stops it discards water-wave and tree state.
 */
package com.alralor.mc.fabric;

import com.alralor.mc.BlockDebrisManager;
import com.alralor.mc.GlassShatterManager;
import com.alralor.mc.PhysicsMC;
import com.alralor.mc.TreePhysicsManager;
import com.alralor.mc.WaterWaveManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class PhysicsMCFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        PhysicsMC.LOGGER.info("Hello Fabric world from launcher!");
        PhysicsMC.init();
        // 注册原版粒子类型
        PhysicsMC.registerVanillaParticleTypes();

        // The four managers advance in this fixed order once per tick; only the water-wave step is
        // given the server instance.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // 1. 更新所有碎片实体物理
            BlockDebrisManager.tickAll();
            // 2. 更新所有玻璃碎片物理
            GlassShatterManager.tickAll();
            // 3. 更新水波纹扩散
            WaterWaveManager.tickAll(server);
            // 4. 更新树木下落
            TreePhysicsManager.tickAll();
        });

        // Only water-wave and tree state is cleared here; debris and glass managers get no
        // stop-time call.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            WaterWaveManager.clearAll();
            TreePhysicsManager.clearAll();
        });
    }
}
