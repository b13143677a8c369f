/*
 * Spawns glass shards and block debris directly above a stone floor whose top is y 64, laid before
 * each test. It checks that pieces fly, stay above the floor or off a wall, and expire, and that
 * air and water yield none.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.launch.Launcher;

class ShardsAndDebrisTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
        Game.run("fill -3 63 -3 3 63 3 stone");
    }

    @Test
    void glassShardsFlyBounceOffTheFloorAndExpire() {
        GlassShatterManager.shatter(Launcher.level, new BlockPos(0, 64, 0), Blocks.GLASS.defaultBlockState(), 1.0);
        List<Display.BlockDisplay> shards = Game.displays();
        assertTrue(shards.size() >= 14);
        Game.run("tick 20");
        // After 20 ticks every shard is between y 62.5 and 66, and at least one is more than 0.6
        // out from the centre at 0.5, 0.5. After 20 more ticks, all shards are gone.
        shards.forEach(shard -> assertTrue(shard.getY() > 62.5 && shard.getY() < 66.0, shard.toString()));
        assertTrue(shards.stream().anyMatch(shard -> Math.hypot(shard.getX() - 0.5, shard.getZ() - 0.5) > 0.6));
        Game.run("tick 20");
        assertEquals(0, Game.displays().size());
    }

    @Test
    void blockDebrisFliesBouncesOffTheFloorAndExpires() {
        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 64, 0), Blocks.OAK_PLANKS.defaultBlockState());
        List<Display.BlockDisplay> debris = Game.displays();
        assertEquals(10, debris.size());
        Game.run("tick 25");
        // Each block gives ten pieces. At 25 ticks none is below 63.9, just under the floor top,
        // and by 45 ticks all are gone.
        debris.forEach(piece -> assertTrue(piece.getY() >= 63.9, piece.toString()));
        Game.run("tick 20");
        assertEquals(0, Game.displays().size());
    }

    @Test
    void blockDebrisBouncesOffAWall() {
        // A stone wall whose near face is x 2, from y 70 to 90. Debris from the block beside it
        // must stay below x 2 on each of 25 ticks.
        Game.run("fill 2 70 -3 2 90 3 stone");
        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(1, 85, 0), Blocks.OAK_PLANKS.defaultBlockState());
        List<Display.BlockDisplay> debris = Game.displays();
        for (int i = 0; i < 25; i++) {
            Game.run("tick");
            debris.forEach(piece -> assertTrue(piece.getX() < 2.0, piece.toString()));
        }
    }

    @Test
    void airAndFluidsMakeNoDebris() {
        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState());
        BlockDebrisManager.spawnDebris(Launcher.level, new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState());
        assertTrue(Game.displays().isEmpty());
    }
}
