/*
 * Shatters glass-like blocks into sound, particles and thin block-display shards, then animates
 * the shards with a simple physics step. shatter checks isGlassLike, plays a break sound and two
 * particle bursts scaled by power, and spawns a random number of plate-shaped displays flung
 * outward from the block centre. Each shard's state goes into a static list that tickAll advances
 * one step per call, applying gravity, spin and a damped hop on contact with any non-air block.
 * Shards are discarded and removed once their display dies or their age reaches its limit.
 */
package com.alralor.mc;

import com.mojang.math.Transformation;
import com.alralor.mc.mixin.BlockDisplayAccessor;
import com.alralor.mc.mixin.DisplayAccessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GlassShatterManager {

        /**
         * Per-shard simulation state, mutated only by tickAll: position and velocity in blocks per
         * step, Euler angles with per-step spin rates, and an age counter checked against maxAge.
         */
        private static class Shard {
                final Display.BlockDisplay display;
                final Vector3f scale;
                double x, y, z;
                double vx, vy, vz;
                float yaw, pitch, roll;
                float dyaw, dpitch, droll;
                int age;
                final int maxAge;

                Shard(Display.BlockDisplay display, Vector3f scale,
                                double x, double y, double z,
                                double vx, double vy, double vz,
                                float yaw, float pitch, float roll,
                                float dyaw, float dpitch, float droll,
                                int maxAge) {
                        this.display = display;
                        this.scale = scale;
                        this.x = x;
                        this.y = y;
                        this.z = z;
                        this.vx = vx;
                        this.vy = vy;
                        this.vz = vz;
                        this.yaw = yaw;
                        this.pitch = pitch;
                        this.roll = roll;
                        this.dyaw = dyaw;
                        this.dpitch = dpitch;
                        this.droll = droll;
                        this.maxAge = maxAge;
                }
        }

        /**
         * A copy-on-write list, so tickAll can remove shards while its for-each walks a snapshot.
         */
        private static final List<Shard> shards = new CopyOnWriteArrayList<>();

        public static boolean isGlassLike(BlockState state) {
                // Matches plain, tinted and stained glass and panes; the instanceof checks cover
                // every stained colour. It also matches three amethyst blocks.
                return state.is(Blocks.GLASS)
                                || state.is(Blocks.GLASS_PANE)
                                || state.is(Blocks.TINTED_GLASS)
                                || state.is(Blocks.AMETHYST_BLOCK)
                                || state.is(Blocks.BUDDING_AMETHYST)
                                || state.is(Blocks.AMETHYST_CLUSTER)
                                || state.getBlock() instanceof StainedGlassBlock
                                || state.getBlock() instanceof StainedGlassPaneBlock;
        }

        public static void shatter(Level level, BlockPos pos, BlockState state, double power) {
                // Shattering runs only on a ServerLevel; client-side calls return without doing
                // anything.
                if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;

                if (!isGlassLike(state)) {
                        return;
                }

                // Volume is 0.8 + 0.25·power, so power 2 gives 1.3, and pitch is 1.25 to 1.60. A
                // null player makes the sound play for everyone nearby.
                serverLevel.playSound(
                                null,
                                pos,
                                SoundEvents.GLASS_BREAK,
                                SoundSource.BLOCKS,
                                0.8f + (float) power * 0.25f,
                                1.25f + serverLevel.getRandom().nextFloat() * 0.35f
                );

                // The END_ROD count is 8 plus the truncated power·5; for example, power 1.5 gives
                // 8 + 7 = 15.
                serverLevel.sendParticles(
                                ParticleTypes.END_ROD,
                                pos.getX() + 0.5,
                                pos.getY() + 0.5,
                                pos.getZ() + 0.5,
                                8 + (int) (power * 5.0),
                                0.35,
                                0.35,
                                0.35,
                                0.02
                );

                // The CRIT burst uses 10 + int(power·8) particles, with a wider 0.42 spread and a
                // faster 0.12 speed.
                serverLevel.sendParticles(
                                ParticleTypes.CRIT,
                                pos.getX() + 0.5,
                                pos.getY() + 0.5,
                                pos.getZ() + 0.5,
                                10 + (int) (power * 8.0),
                                0.42,
                                0.42,
                                0.42,
                                0.12
                );

                // The shard count is 14 to 21 plus int(power·4), so power 1 gives 18 to 25 shards.
                int count = 14 + serverLevel.getRandom().nextInt(8) + (int) (power * 4.0);

                for (int i = 0; i < count; i++) {
                        // Shard origins lie 0.18 to 0.82 into the block on each axis.
                        double x = pos.getX() + 0.18 + serverLevel.getRandom().nextDouble() * 0.64;
                        double y = pos.getY() + 0.18 + serverLevel.getRandom().nextDouble() * 0.64;
                        double z = pos.getZ() + 0.18 + serverLevel.getRandom().nextDouble() * 0.64;

                        // Each shard is a thin plate: one side 0.012–0.030, one 0.12–0.30, and the
                        // third 0.09–0.21.
                        float longSide = 0.12f + serverLevel.getRandom().nextFloat() * 0.18f;
                        float thinSide = 0.012f + serverLevel.getRandom().nextFloat() * 0.018f;

                        Vector3f scale;
                        // The random case chooses the layout: cases 0 and 2 keep y thin, and case
                        // 1 keeps x thin.
                        switch (serverLevel.getRandom().nextInt(3)) {
                                case 0 -> scale = new Vector3f(longSide, thinSide, 0.09f + serverLevel.getRandom().nextFloat() * 0.12f);
                                case 1 -> scale = new Vector3f(thinSide, longSide, 0.09f + serverLevel.getRandom().nextFloat() * 0.12f);
                                default -> scale = new Vector3f(0.09f + serverLevel.getRandom().nextFloat() * 0.12f, thinSide, longSide);
                        }

                        float yaw = serverLevel.getRandom().nextFloat() * (float) Math.PI * 2.0f;
                        float pitch = serverLevel.getRandom().nextFloat() * (float) Math.PI * 2.0f;
                        float roll = serverLevel.getRandom().nextFloat() * (float) Math.PI * 2.0f;

                        // An interpolation duration of 1 lets clients smooth each per-step update.
                        // The initial translation of minus half the scale makes an unrotated shard
                        // span its position ± half its size.
                        Display.BlockDisplay display = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, serverLevel);

                        ((DisplayAccessor) display).invokeSetTransformationInterpolationDuration(1);
                        ((DisplayAccessor) display).invokeSetPosRotInterpolationDuration(1);
                        ((BlockDisplayAccessor) display).invokeSetBlockState(state);

                        ((DisplayAccessor) display).invokeSetTransformation(
                                        new Transformation(
                                                        new Vector3f(-scale.x * 0.5f, -scale.y * 0.5f, -scale.z * 0.5f),
                                                        new Quaternionf().rotationXYZ(pitch, yaw, roll),
                                                        scale,
                                                        new Quaternionf()
                                        )
                        );

                        display.setPos(x, y, z);
                        serverLevel.addFreshEntity(display);

                        // The offset from the block centre lies between −0.32 and 0.32 on each
                        // axis.
                        double dx = x - (pos.getX() + 0.5);
                        double dy = y - (pos.getY() + 0.5);
                        double dz = z - (pos.getZ() + 0.5);

                        // The impulse scales the outward offset. For example, power 1 gives 0.32,
                        // so a shard 0.3 off-centre moves 0.096 ± 0.06 per step along that axis.
                        // The vertical component gains an extra 0.10 to 0.28.
                        double impulse = 0.18 + power * 0.14;

                        // Spin rates lie within ±0.375 radians per step, and the lifetime is 24 to
                        // 39 steps.
                        shards.add(new Shard(
                                        display,
                                        scale,
                                        x, y, z,
                                        dx * impulse + (serverLevel.getRandom().nextDouble() - 0.5) * 0.12,
                                        dy * impulse + 0.10 + serverLevel.getRandom().nextDouble() * 0.18,
                                        dz * impulse + (serverLevel.getRandom().nextDouble() - 0.5) * 0.12,
                                        yaw, pitch, roll,
                                        (serverLevel.getRandom().nextFloat() - 0.5f) * 0.75f,
                                        (serverLevel.getRandom().nextFloat() - 0.5f) * 0.75f,
                                        (serverLevel.getRandom().nextFloat() - 0.5f) * 0.75f,
                                        24 + serverLevel.getRandom().nextInt(16)
                        ));
                }
        }

        /**
         * For each shard, the order of steps is: drop dead displays, age and expire, apply
         * gravity, move, spin, test contact, then push the state to the entity.
         */
        public static void tickAll() {
                for (Shard shard : shards) {
                        // Shards whose display is no longer alive are discarded and removed from
                        // the list.
                        if (!shard.display.isAlive()) {
                                shard.display.discard();
                                shards.remove(shard);
                                continue;
                        }

                        shard.age++;

                        if (shard.age >= shard.maxAge) {
                                shard.display.discard();
                                shards.remove(shard);
                                continue;
                        }

                        // Gravity of 0.045 per step is applied first, and the position is
                        // committed before any contact test.
                        shard.vy -= 0.045;

                        shard.x += shard.vx;
                        shard.y += shard.vy;
                        shard.z += shard.vz;

                        shard.yaw += shard.dyaw;
                        shard.pitch += shard.dpitch;
                        shard.roll += shard.droll;

                        // containing floors each coordinate to find the cell that holds the
                        // shard's position.
                        BlockPos pos = BlockPos.containing(shard.x, shard.y, shard.z);

                        // Any non-air block counts as contact, solid or not. On contact,
                        // horizontal speed drops to 35%, and vy becomes 22% of its size pointing
                        // upward, so −0.3 becomes 0.066. Spin also slows to 55%, so repeated hops
                        // die out.
                        if (!shard.display.level().getBlockState(pos).isAir()) {
                                shard.vx *= 0.35;
                                shard.vy = Math.abs(shard.vy) * 0.22;
                                shard.vz *= 0.35;
                                shard.dyaw *= 0.55f;
                                shard.dpitch *= 0.55f;
                                shard.droll *= 0.55f;
                        }

                        // The transformation is rebuilt each step from the accumulated angles with
                        // zero translation and the fixed scale.
                        Transformation transformation = new Transformation(
                                        new Vector3f(0f, 0f, 0f),
                                        new Quaternionf().rotationXYZ(shard.pitch, shard.yaw, shard.roll),
                                        shard.scale,
                                        new Quaternionf()
                        );

                        ((DisplayAccessor) shard.display).invokeSetTransformation(transformation);
                        shard.display.setPos(shard.x, shard.y, shard.z);
                }
        }
}
