/*
 * Checks what landings and blasts do to the world. A block that falls far enough turns soft ground
 * under its landing into air, and glass-like blocks shatter into displays with one break sound. An
 * explosion shatters glass, throws debris and craters soft ground beyond its own reach.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImpactTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    @Test
    void aFallingBlockLandingHardDentsSoftGround() {
        // Sand dropped from y 80 onto sand at y 63 must turn the ground into air, with block
        // particles and one poof, while the falling sand ends at y 64.
        List<String> out = Game.run("setblock 5 63 5 sand", "summon falling_block 5.5 80 5.5 sand", "tick 40");
        assertTrue(Game.lines(out, "particle minecraft:block[sand]") >= 2);
        assertEquals(1, Game.lines(out, "particle minecraft:poof"));
        assertTrue(Game.block(5, 63, 5).isAir());
        assertTrue(Game.block(5, 64, 5).is(Blocks.SAND));
    }

    @Test
    void onlyAStrongImpactDentsAndOnlySoftGround() {
        // A two-block drop onto sand and a long drop onto stone: neither dents its ground, and
        // both land at y 64.
        Game.run("setblock 5 63 5 sand", "summon falling_block 5.5 66 5.5 sand",
                "setblock 8 63 8 stone", "summon falling_block 8.5 80 8.5 sand", "tick 40");
        assertTrue(Game.block(5, 63, 5).is(Blocks.SAND));
        assertTrue(Game.block(8, 63, 8).is(Blocks.STONE));
        assertTrue(Game.block(5, 64, 5).is(Blocks.SAND) && Game.block(8, 64, 8).is(Blocks.SAND));
    }

    @Test
    void aFallingGlassLikeBlockShattersOnImpact() {
        // Tinted glass dropped onto stone must break once, at its landing spot, and leave at least
        // 14 displays.
        List<String> out = Game.run("setblock 5 63 5 stone", "summon falling_block 5.5 68 5.5 tinted_glass", "tick 20");
        assertEquals(1, Game.lines(out, "sound minecraft:block.glass.break at 5 64 5"));
        assertTrue(Game.displays().size() >= 14);
    }

    @Test
    void glassLikeBlocks() {
        for (var block : List.of(Blocks.GLASS, Blocks.GLASS_PANE, Blocks.TINTED_GLASS, Blocks.WHITE_STAINED_GLASS,
                Blocks.WHITE_STAINED_GLASS_PANE, Blocks.AMETHYST_BLOCK, Blocks.BUDDING_AMETHYST, Blocks.AMETHYST_CLUSTER)) {
            assertTrue(GlassShatterManager.isGlassLike(block.defaultBlockState()), block.toString());
        }
        assertFalse(GlassShatterManager.isGlassLike(Blocks.STONE.defaultBlockState()));
        assertFalse(GlassShatterManager.isGlassLike(Blocks.SAND.defaultBlockState()));
    }

    @Test
    void anExplosionShattersGlassThrowsDebrisAndCratersSoftGroundUnderItsCentre() {
        // A dirt floor, with glass at the blast centre and a row of planks beside it.
        List<String> out = Game.run("fill -4 63 -4 4 63 4 dirt", "setblock 0 64 0 glass", "fill 1 64 -1 1 64 1 oak_planks", "explode 0 64 0 2");
        assertEquals(1, Game.lines(out, "sound minecraft:block.glass.break at 0 64 0"));
        assertEquals(1, Game.lines(out, "particle minecraft:explosion x2"));
        assertTrue(Game.displays().size() > 20);
        // the crater reaches dirt two blocks out, beyond the blast itself
        assertTrue(Game.block(2, 63, 0).isAir() || Game.block(-2, 63, 0).isAir() || Game.block(0, 63, 2).isAir() || Game.block(0, 63, -2).isAir());
    }

    @Test
    void theCraterLeavesHardGround() {
        // The same blast over stone must leave all four ground blocks two out from the centre.
        Game.run("fill -4 63 -4 4 63 4 stone", "explode 0 64 0 2");
        assertTrue(Game.block(2, 63, 0).is(Blocks.STONE) && Game.block(-2, 63, 0).is(Blocks.STONE)
                && Game.block(0, 63, 2).is(Blocks.STONE) && Game.block(0, 63, -2).is(Blocks.STONE));
    }
}
