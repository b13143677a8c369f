package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.Blocks;

import stubs.launch.Console;
import stubs.launch.Launcher;

/** Starts the game under a loader and checks what its entry classes wired: the water wave, its provider and the mod's listeners. */
public final class LoaderStart {
    /**
     * Like Game's helpers, but usable from the loader-specific test packages.
     */
    private static List<Display.BlockDisplay> displays() {
        return Launcher.level.entities().stream().filter(Display.BlockDisplay.class::isInstance).map(Display.BlockDisplay.class::cast).toList();
    }

    private static long lines(List<String> out, String prefix) {
        return out.stream().filter(line -> line.startsWith(prefix)).count();
    }

    /**
     * Loader tests share this. afterTranslucentDraws is 1 for Fabric and 0 for Forge.
     */
    public static void check(String loader, long afterTranslucentDraws) throws Exception {
        Launcher.start(loader);
        assertSame(PhysicsMC.WATER_WAVE, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.fromNamespaceAndPath("physics-mc", "water_wave")));

        // server tick: debris flies and expires
        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        // Forty-five ticks are enough for every debris piece to expire.
        Console.run("tick 45");
        assertEquals(0, displays().size());

        // particle provider, client tick and after-translucent-terrain drawing
        Launcher.level.sendParticles(PhysicsMC.WATER_WAVE, 0.5, 64.0, 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        List<String> out = Console.run("setblock 2 64 0 short_grass", "tp 1.5 64 0.5", "tick", "render");
        assertEquals(1, lines(out, "draw WaterWaveParticle"));
        assertEquals(2, lines(out, "draw bent quad at 2 64 0"));
        assertEquals(afterTranslucentDraws, lines(out, "draw 8 cutout vertices"));

        // server stopping: a falling tree lands at once
        Console.run("fill 4 64 0 4 66 0 oak_log", "break 4 64 0", "tick");
        List<Display.BlockDisplay> tree = displays();
        assertEquals(3, tree.size());
        // Stopping must discard the falling tree's displays at once.
        Console.run("stop");
        tree.forEach(display -> assertFalse(display.isAlive()));
    }
}
