/*
 * Produces particles, sounds, debris and shallow ground damage for falling-block landings and
 * explosions, with glass-like blocks handed off to GlassShatterManager. Both entry points compute
 * an impact power and feed it to spawnImpact, whose power thresholds decide whether debris spawns
 * and whether soft ground below is destroyed. Explosions also carve a random partial crater one
 * layer below their centre.
 */
package com.alralor.mc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ImpactPhysicsManager {
    public static void fallingBlockImpact(ServerLevel level, BlockPos pos, BlockState state, double velocity) {
        // Power is twice the velocity clamped to [0.35, 2.4]. For example, 0.5 gives 1.0, and only
        // velocities above 0.625 reach the 1.25 needed to dent the ground.
        double power = Math.min(2.4, Math.max(0.35, velocity * 2.0));
        spawnImpact(level, pos, state, power, true);
    }

    public static void explosionImpact(ServerLevel level, BlockPos center, List<BlockPos> destroyedBlocks, float radius) {
        int sampled = 0;

        for (BlockPos pos : destroyedBlocks) {
            // The old count is compared, so at most 43 blocks are handled. Glass blocks count
            // toward the limit too.
            if (sampled++ > 42) break;
            BlockState state = level.getBlockState(pos);
            // For radius 4 this ranges from 0.90 to 0.90 + 1.8 = 2.7. Explosion impacts never dent
            // the ground.
            double power = 0.90 + level.getRandom().nextDouble() * Math.max(0.80, radius * 0.45);

            if (GlassShatterManager.isGlassLike(state)) {
                GlassShatterManager.shatter(level, pos, state, power);
                continue;
            }

            // Only about a third of the sampled non-glass blocks get effects.
            if (level.getRandom().nextInt(3) == 0) {
                spawnImpact(level, pos, state, power, false);
            }
        }

        level.sendParticles(
                ParticleTypes.EXPLOSION,
                center.getX() + 0.5,
                center.getY() + 0.4,
                center.getZ() + 0.5,
                1 + Math.max(0, (int) radius / 2),
                0.35,
                0.25,
                0.35,
                0.02
        );

        carveSoftCrater(level, center, radius);
    }

    public static void spawnImpact(ServerLevel level, BlockPos pos, BlockState state, double power, boolean canDentGround) {
        // An air position, such as an already removed block, borrows the block below for particles
        // and sound.
        if (state.isAir()) {
            state = level.getBlockState(pos.below());
        }

        if (GlassShatterManager.isGlassLike(state)) {
            GlassShatterManager.shatter(level, pos, state, power);
            return;
        }

        // For example, power 1.0 gives 36 particles.
        int dust = 18 + (int) (power * 18.0);

        level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, state),
                pos.getX() + 0.5,
                pos.getY() + 0.12,
                pos.getZ() + 0.5,
                dust,
                0.38 + power * 0.08,
                0.08,
                0.38 + power * 0.08,
                0.12 + power * 0.04
        );

        if (state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)) {
            level.sendParticles(
                    ParticleTypes.POOF,
                    pos.getX() + 0.5,
                    pos.getY() + 0.25,
                    pos.getZ() + 0.5,
                    10 + (int) (power * 10.0),
                    0.45,
                    0.12,
                    0.45,
                    0.04
            );
            level.playSound(null, pos, SoundEvents.SAND_BREAK, SoundSource.BLOCKS, 0.65f, 0.70f + level.getRandom().nextFloat() * 0.20f);
        } else if (state.is(BlockTags.LOGS) || state.is(BlockTags.PLANKS)) {
            level.playSound(null, pos, SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 0.75f, 0.75f + level.getRandom().nextFloat() * 0.25f);
            BlockDebrisManager.spawnDebris(level, pos, state);
        } else {
            level.playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.BLOCKS, 0.55f, 0.55f + level.getRandom().nextFloat() * 0.18f);
            // Debris from other materials needs power above 0.80, while logs and planks always
            // spawn debris.
            if (power > 0.80) {
                BlockDebrisManager.spawnDebris(level, pos, state);
            }
        }

        if (canDentGround && power > 1.25) {
            dentSoftGround(level, pos.below(), power);
        }
    }

    private static void dentSoftGround(ServerLevel level, BlockPos pos, double power) {
        BlockState below = level.getBlockState(pos);

        if (below.is(Blocks.SAND)
                || below.is(Blocks.RED_SAND)
                || below.is(Blocks.GRAVEL)
                || below.is(Blocks.DIRT)
                || below.is(Blocks.GRASS_BLOCK)) {
            level.destroyBlock(pos, true);
            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, below),
                    pos.getX() + 0.5,
                    pos.getY() + 0.80,
                    pos.getZ() + 0.5,
                    16 + (int) (power * 8.0),
                    0.35,
                    0.16,
                    0.35,
                    0.09
            );
        }
    }

    private static void carveSoftCrater(ServerLevel level, BlockPos center, float radius) {
        // Radius 5.6 floors to 5 and is clamped to 3, and radius 0.5 becomes 1.
        int r = Math.min(3, Math.max(1, (int) Math.floor(radius)));

        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // Keeps a disc: with r = 3, column (3, 1) has 10 > 9 and is skipped.
                if (x * x + z * z > r * r) continue;
                // Randomly spares about a third of the columns so the crater edge is ragged.
                if (level.getRandom().nextInt(3) == 0) continue;

                BlockPos cursor = center.offset(x, -1, z);
                BlockState state = level.getBlockState(cursor);

                if (state.is(Blocks.SAND)
                        || state.is(Blocks.RED_SAND)
                        || state.is(Blocks.GRAVEL)
                        || state.is(Blocks.DIRT)
                        || state.is(Blocks.GRASS_BLOCK)) {
                    level.destroyBlock(cursor, true);
                }
            }
        }
    }
}
