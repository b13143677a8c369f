/*
 * Fills a pool from x 2 to 8, y 61 to 63 and z -2 to 2 before each test, then counts wave particle
 * lines as the player moves or jumps. Entering and jumping give bursts and swimming gives ripples,
 * while standing still or walking on land gives none.
 */
package com.alralor.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaterWaveTest {
    private static final String WAVE = "particle physics-mc:water_wave";

    @BeforeEach
    void start() throws Exception {
        Game.start();
        Game.run("fill 2 61 -2 8 63 2 water");
    }

    // A burst is two rings and a centre, 29 particles; a ripple is one ring of 8.
    @Test
    void enteringWaterBurstsJumpingRingsAndSwimmingRipples() {
        long entering = Game.lines(Game.run("tp 3.5 63 0.5", "tick"), WAVE);
        // Entering may print more than one burst, so the test requires only a positive multiple of
        // 29. A swim step must leave 8 over after whole bursts.
        assertTrue(entering > 0 && entering % 29 == 0, "entering: " + entering);
        assertEquals(29, Game.lines(Game.run("jump"), WAVE));
        Game.run("tick 10");
        long swimming = Game.lines(Game.run("tp 4.5 63 0.5", "tick"), WAVE);
        assertEquals(8, swimming % 29, "swimming: " + swimming);
    }

    @Test
    void noWavesStandingStillInWaterOrWalkingOnLand() {
        Game.run("tp 3.5 63 0.5", "tick 10");
        assertEquals(0, Game.lines(Game.run("tick 10"), WAVE));
        assertEquals(0, Game.lines(Game.run("tp -3.5 64 0.5", "tick", "tp -4.5 64 0.5", "tick"), WAVE));
    }

    @Test
    void aJumpOutOfTheWaterAfterTheBurstCooldownBurstsAgain() {
        Game.run("tp 3.5 63 0.5", "tick 10", "jump");
        assertEquals(29, Game.lines(Game.run("tick"), WAVE));
    }
}
