package com.alralor.mc.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alralor.mc.BlockDebrisManager;
import com.alralor.mc.PhysicsMC;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import stubs.launch.Console;
import stubs.launch.Launcher;

class ForgeStartTest {
    private static List<Display.BlockDisplay> displays() {
        return Launcher.level.entities().stream().filter(Display.BlockDisplay.class::isInstance).map(Display.BlockDisplay.class::cast).toList();
    }

    @Test
    void modRegistersTheWaterWaveOnItsBusGroupAndListensOnTheStaticBuses() throws Exception {
        Launcher.start("forge");
        assertSame(PhysicsMC.WATER_WAVE, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.fromNamespaceAndPath("physics-mc", "water_wave")));

        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        Console.run("tick 45");
        assertEquals(0, displays().size());

        Launcher.level.sendParticles(PhysicsMC.WATER_WAVE, 0.5, 64.0, 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        List<String> out = Console.run("setblock 2 64 0 short_grass", "tp 1.5 64 0.5", "tick", "render");
        assertEquals(1, out.stream().filter(line -> line.startsWith("draw WaterWaveParticle")).count());
        assertEquals(2, out.stream().filter(line -> line.startsWith("draw bent quad at 2 64 0")).count());

        Console.run("fill 4 64 0 4 66 0 oak_log", "break 4 64 0", "tick");
        List<Display.BlockDisplay> tree = displays();
        assertEquals(3, tree.size());
        Console.run("stop");
        tree.forEach(display -> assertFalse(display.isAlive()));
    }
}
