// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    private static long nextSeed;

    private RandomSource(long seed) {
        super(seed);
    }

    /**
     * Seeds count up from 0; the game's seeds are random.
     */
    public static RandomSource create() {
        return new RandomSource(nextSeed++);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
