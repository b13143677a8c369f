/*
 * Checks the mod's client-side effects, mostly through the lines the render command prints. These
 * cover a water wave's pose and fade, plants bending in the chunk mesh, which plants bend, the
 * server-side displays of a two-block plant, display tints, and how dropped items lie or tumble.
 * The helpers value and drawn pick numbers and lines out of that output, while bend and moved
 * measure one quad bent directly by the block renderer.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.mojang.math.Transformation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.launch.Launcher;

class ClientTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /**
     * Finds the word name and parses the word after it. For a line ending "size 0.25 alpha 0.7",
     * value(line, "size") gives 0.25, so name must occur in the line.
     */
    private static double value(String line, String name) {
        List<String> words = List.of(line.split(" "));
        return Double.parseDouble(words.get(words.indexOf(name) + 1));
    }

    /**
     * Returns the first line starting with prefix; if there is none, NoSuchElementException fails
     * the test.
     */
    private static String drawn(List<String> out, String prefix) {
        return out.stream().filter(line -> line.startsWith(prefix)).findFirst().orElseThrow();
    }

    @Test
    void aWaterWaveLiesFlatSpreadsFadesAndIsRemoved() {
        Launcher.level.sendParticles(PhysicsMC.WATER_WAVE, 0.5, 63.9, 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        String young = drawn(Game.run("tick", "render"), "draw WaterWaveParticle");
        // The wave is drawn one tick in and again eleven ticks in, when it must be larger and
        // fainter. After 20 more ticks it is past its longest life of 23 ticks and is no longer
        // drawn.
        String old = drawn(Game.run("tick 10", "render"), "draw WaterWaveParticle");
        assertTrue(young.endsWith("facing (0.00, 1.00, 0.00)"), young);
        assertTrue(value(old, "size") > value(young, "size"));
        assertTrue(value(old, "alpha") < value(young, "alpha"));
        assertEquals(0, Game.lines(Game.run("tick 20", "render"), "draw WaterWaveParticle"));
    }

    @Test
    void plantsBendTowardTheWalkInTheChunkMeshAndAfterTranslucentTerrain() {
        // The player walks in +x from x 1.5 to 2.5 into the grass at 2 64 0. A top shift starting
        // "(0." rules out a negative x, and the sugar cane beside the grass must stay straight.
        List<String> out = Game.run("setblock 2 64 0 short_grass", "setblock 2 64 1 sugar_cane", "tp 1.5 64 0.5", "tick", "tp 2.5 64 0.5", "tick", "render");
        String bent = drawn(out, "draw bent quad at 2 64 0 top moved (");
        assertTrue(bent.contains("moved (0."), bent);
        assertEquals(0, Game.lines(out, "draw bent quad at 2 64 1"));
        assertEquals(1, Game.lines(out, "draw 8 cutout vertices"));
        // Once the player has been five blocks away for 60 ticks, no quad is bent any more.
        assertEquals(0, Game.lines(Game.run("tp 6.5 64 0.5", "tick 60", "render"), "draw bent quad"));
    }

    @Test
    void theBendGrowsWithHeightLeavesTheRootAndBendsAnUpperHalfMore() {
        Game.run("setblock 2 64 0 tall_grass", "tp 1.5 64 0.5", "tick", "tp 2.5 64 0.5", "tick");
        BlockState lower = Blocks.TALL_GRASS.defaultBlockState();
        BlockState upper = lower.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER);
        // All four vertices lie on the block's centre line, at heights 1, 0, 0.25 and 0.5. The
        // shift of each vertex therefore shows how the bend grows with height.
        BakedQuad quad = new BakedQuad(new Vector3f(0.5F, 1, 0.5F), new Vector3f(0.5F, 0, 0.5F), new Vector3f(0.5F, 0.25F, 0.5F), new Vector3f(0.5F, 0.5F, 0.5F),
                0, 0, 0, 0, Direction.NORTH, new BakedQuad.MaterialInfo(null, -1));
        BakedQuad lowerBent = bend(lower, new BlockPos(2, 64, 0), quad);
        BakedQuad upperBent = bend(upper, new BlockPos(2, 65, 0), quad);
        // The vertex at height 0 stays put, and the shifts grow from 0.25 to 0.5 to 1. The same
        // top vertex moves further in the upper half, one block up.
        assertEquals(0.0F, moved(quad.position1(), lowerBent.position1()));
        assertTrue(moved(quad.position2(), lowerBent.position2()) < moved(quad.position3(), lowerBent.position3()));
        assertTrue(moved(quad.position3(), lowerBent.position3()) < moved(quad.position0(), lowerBent.position0()));
        assertTrue(moved(quad.position0(), lowerBent.position0()) < moved(quad.position0(), upperBent.position0()));
    }

    private static BakedQuad bend(BlockState state, BlockPos pos, BakedQuad quad) {
        // The one-element array lets the lambda hand out the quad that putQuadWithTint outputs; it
        // stays null if nothing is drawn.
        BakedQuad[] out = new BakedQuad[1];
        new ModelBlockRenderer().putQuadWithTint((x, y, z, drawn, instance) -> out[0] = drawn, 0, 0, 0, Minecraft.getInstance().level, state, pos, quad);
        return out[0];
    }

    private static float moved(Vector3fc from, Vector3fc to) {
        return from.distance(to);
    }

    @Test
    void plantsThatDoNotBend() {
        for (var block : List.of(Blocks.SUGAR_CANE, Blocks.OAK_SAPLING, Blocks.KELP, Blocks.STONE, Blocks.WATER)) {
            assertNull(GrassPhysicsManager.getProfile(block.defaultBlockState()), block.toString());
        }
        for (var block : List.of(Blocks.SHORT_GRASS, Blocks.POPPY, Blocks.WHEAT, Blocks.DEAD_BUSH, Blocks.SUNFLOWER)) {
            assertTrue(GrassPhysicsManager.shouldInteract(block.defaultBlockState()), block.toString());
        }
    }

    @Test
    void theServerSideDisplaysStandTheUpperHalfOnTheLowerAndGiveThePlantBackWhenOneDies() throws Exception {
        Game.run("setblock 2 64 0 tall_grass", "tp 1.5 64 0.5", "tick", "tp 2.5 64 0.5", "tick");
        GrassPhysicsManager.tickAll(Launcher.server);
        GrassPhysicsManager.tickAll(Launcher.server);
        // The first display is taken as the lower half and the second as the upper.
        Display.BlockDisplay lower = Game.displays().get(0), upper = Game.displays().get(1);
        // The point drawn at height 1 of the lower half must meet the point drawn at height 0 of
        // the upper half, within 1e-4.
        assertTrue(drawnAt(lower, 1).distance(drawnAt(upper, 0)) < 1e-4F);

        // Once the player is away and one display dies, the next tickAll must remove the other
        // one. The server's blocks at both heights must then match the client's.
        Game.run("tp 12.5 64 0.5", "tick");
        lower.discard();
        GrassPhysicsManager.tickAll(Launcher.server);
        assertEquals(List.of(), Game.displays());
        for (BlockPos pos : List.of(new BlockPos(2, 64, 0), new BlockPos(2, 65, 0))) {
            assertEquals(Launcher.level.getBlockState(pos), Minecraft.getInstance().level.getBlockState(pos));
        }
    }

    // Where a display draws the centre of its block at the block's height y.
    private static Vector3f drawnAt(Display display, float y) throws Exception {
        // Reads the private field by reflection. It then rotates the point by the left rotation,
        // adds the translation and adds the entity's position.
        Field field = Display.class.getDeclaredField("transformation");
        field.setAccessible(true);
        Transformation transformation = (Transformation) field.get(display);
        return transformation.leftRotation().transform(new Vector3f(0.5F, y, 0.5F)).add(transformation.translation())
                .add((float) display.getX(), (float) display.getY(), (float) display.getZ());
    }

    @Test
    void aPlantDisplayTakesItsTintFromTheWorld() {
        List<String> out = Game.run("summon block_display 0 64 3 short_grass", "summon block_display 1 64 3 grass_block", "render");
        // The expected tint words are fixed strings of the renderer's output.
        assertTrue(drawn(out, "draw block_display").endsWith("short_grass tints [ff91bd59]"));
        assertTrue(out.stream().anyMatch(line -> line.endsWith("grass_block tints [ff48b518]")));
    }

    @Test
    void itemsAtRestLieStillAFlatOneFlatAirborneOnesTumble() {
        Game.run("fill 0 63 0 6 63 4 stone", "setblock 2 64 2 poppy", "setblock 4 64 2 dirt", "break 2 64 2", "break 4 64 2");
        ItemEntity poppy = Game.items("poppy").get(0);
        String flying = drawn(Game.run("tick", "render"), "draw item poppy");
        assertNotEquals(flying, drawn(Game.run("tick", "render"), "draw item poppy"));

        List<String> out = Game.run("tick 30", "render");
        String lying = drawn(out, "draw item poppy");
        // At rest the yaw is the entity id times 45, mod 360. For example, id 9 gives 405 % 360 =
        // 45, so the line ends "yaw 45.0", and pitch 90 lays the poppy flat.
        assertTrue(lying.endsWith("lift 0.015 yaw " + (poppy.getId() * 45 % 360) + ".0 pitch 90.0"), lying);
        assertEquals(lying, drawn(Game.run("tick", "render"), "draw item poppy"));
        // The dirt item rests upright at pitch 0, with the higher lift of 0.063.
        assertTrue(drawn(out, "draw item dirt").endsWith("lift 0.063 yaw " + (Game.items("dirt").get(0).getId() * 45 % 360) + ".0 pitch 0.0"));
        assertFalse(flying.endsWith("pitch 90.0"));
    }
}
