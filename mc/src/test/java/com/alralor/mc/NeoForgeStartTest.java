/*
 * Starts a world under NeoForge and checks that the water_wave id resolves to PhysicsMC.WATER_WAVE
 * and that one sent wave is drawn once. It also checks that ten stone debris displays appear and
 * are gone within 45 ticks.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import stubs.launch.Launcher;

class NeoForgeStartTest {
    @Test
    void modBusRegistersTheWaterWaveAndGameBusTicksTheMod() throws Exception {
        Game.start();
        assertSame(PhysicsMC.WATER_WAVE, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.fromNamespaceAndPath("physics-mc", "water_wave")));

        Launcher.level.sendParticles(PhysicsMC.WATER_WAVE, 0.5, 64.0, 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        assertEquals(1, Game.lines(Game.run("render"), "draw WaterWaveParticle"));

        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        assertEquals(10, Game.displays().size());
        Game.run("tick 45");
        assertEquals(0, Game.displays().size());
    }
}
