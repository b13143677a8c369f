/*
 * Checks the break hook through console commands, in a fresh world for each test. A tree of three
 * or more logs falls away from the player and lands as logs, while a shorter tree stays. Stone
 * broken deep underground under an unsupported block caves in, and chosen blocks or fluids stop
 * that. Blocks mined under the sky or above y 50 drop as usual.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BreakHookTest {
    /**
     * CAVE is solid stone from y 40 to 48. ROOM hollows out y 41 to 43 below, and POCKET hollows
     * out y 45 and 46 above, so the stone at y 44 between them is the block each cave-in test
     * breaks.
     */
    private static final String CAVE = "fill -3 40 -3 3 48 3 stone";
    private static final String ROOM = "fill -2 41 -2 2 43 2 air";
    private static final String POCKET = "fill -1 45 -1 1 46 1 air";

    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    @Test
    void breakingTheBottomLogFellsTheTreeAwayFromThePlayer() {
        Game.run("fill -1 63 -1 9 63 1 grass_block", "fill 4 64 0 4 67 0 oak_log", "setblock 4 68 0 oak_leaves", "break 4 64 0");
        assertTrue(Game.block(4, 67, 0).isAir() && Game.block(4, 68, 0).isAir());
        assertEquals(5, Game.displays().size());

        List<String> landing = Game.run("tick 40");
        // Split on spaces, a landing line reads sound, id, at, x, so index 3 is the landing x
        // checked below.
        List<String> logLandings = landing.stream().filter(l -> l.startsWith("sound minecraft:block.wood.break")).toList();
        assertEquals(3, logLandings.size());
        // the player stands at x 0.5: the tree lands on the far side
        logLandings.forEach(l -> assertTrue(Integer.parseInt(l.split(" ")[3]) > 4, l));
        assertEquals(4, Game.items("oak_log").size());
        assertTrue(Game.lines(landing, "particle minecraft:cloud") > 0);
        assertTrue(Game.lines(landing, "+ block_display") > 10);
    }

    @Test
    void aTreeOfFewerThanThreeLogsStays() {
        Game.run("fill 4 64 0 4 65 0 oak_log", "break 4 64 0");
        assertTrue(Game.block(4, 65, 0).is(Blocks.OAK_LOG));
        assertTrue(Game.displays().isEmpty());
    }

    @Test
    void miningDeepInTheDarkCavesIn() {
        // The gravel sits in the pocket at y 45 with air around it, so breaking the stone below
        // leaves it unsupported. One falling block must shatter into a single stone item, and the
        // gravel must end on the room floor at y 41.
        Game.run(CAVE, ROOM, POCKET, "setblock 0 45 0 gravel", "break 0 44 0");
        List<FallingBlockEntity> falling = Game.entities(FallingBlockEntity.class);
        assertEquals(2, falling.size());
        assertTrue(((ShatterableFallingBlock) falling.get(0)).physics$shouldShatter());
        assertTrue(Game.items("stone").isEmpty());

        List<String> out = Game.run("tick 25");
        assertFalse(falling.get(0).isAlive());
        assertEquals(1, Game.items("stone").size());
        assertTrue(Game.lines(out, "+ block_display") >= 10);
        assertTrue(Game.lines(out, "particle minecraft:block[stone] x80") >= 1);
        assertTrue(Game.block(0, 41, 0).is(Blocks.GRAVEL));
    }

    @Test
    void aBlockWithASolidNeighbourIsSupported() {
        // Without POCKET, the stone at y 45 keeps solid neighbours, so only one falling block
        // appears and that stone stays.
        Game.run(CAVE, ROOM, "break 0 44 0");
        assertEquals(1, Game.entities(FallingBlockEntity.class).size());
        assertTrue(Game.block(0, 45, 0).is(Blocks.STONE));
    }

    @Test
    void bedrockObsidianBarrierBlockEntitiesAndFluidsStopTheCaveIn() throws Exception {
        for (String stopper : List.of("bedrock", "obsidian", "barrier", "chest", "water")) {
            // A new world for each stopper, because @BeforeEach runs only once for the whole
            // method.
            Game.start();
            Game.run(CAVE, ROOM, POCKET, "setblock 0 45 0 " + stopper, "setblock 0 46 0 gravel", "break 0 44 0");
            assertEquals(1, Game.entities(FallingBlockEntity.class).size(), stopper);
            assertTrue(Game.block(0, 46, 0).is(Blocks.GRAVEL), stopper);
        }
    }

    @Test
    void aBlockMinedUnderTheSkyOrAboveFiftyDropsAsUsual() {
        // The first break is at y 60, above 50. The second is the top of a cube at y 42, open to
        // the sky.
        Game.run("fill -1 59 -1 1 61 1 stone", "break 0 60 0", "fill 4 40 -1 6 42 1 stone", "break 5 42 0");
        assertTrue(Game.entities(FallingBlockEntity.class).isEmpty());
        assertEquals(2, Game.items("stone").size());
    }

    @Test
    void stoppingTheServerLandsAFallingTreeAtOnce() {
        // Two ticks after the cut, the three-log tree is still falling when stop runs.
        Game.run("fill 4 64 0 4 66 0 oak_log", "break 4 64 0", "tick 2");
        List<Display.BlockDisplay> tree = Game.displays();
        assertEquals(3, tree.size());

        Game.run("stop");
        tree.forEach(display -> assertFalse(display.isAlive()));
        assertEquals(3, Game.items("oak_log").size());
    }
}
