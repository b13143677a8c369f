/*
 * Spawns ten block-display fragments of a broken block and animates them with a simple
 * hand-written physics step. spawnDebris creates each display entity on the server and gives it a
 * random size, orientation, spin and outward velocity. It then adds the entity to the level and
 * records the piece's state in a static list that it shares with tickAll. Each call to tickAll
 * advances every recorded piece by one step: it ages the piece, applies gravity and spin, bounces
 * it off solid blocks, then writes the new transformation and position to the display. A piece
 * leaves the list when its display is no longer alive or its age reaches its limit, and in the
 * second case the display is discarded.
 */
package com.alralor.mc;

import com.mojang.math.Transformation;
import com.alralor.mc.mixin.BlockDisplayAccessor;
import com.alralor.mc.mixin.DisplayAccessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class BlockDebrisManager {

    /**
     * Mutable per-piece simulation state: position and velocity in blocks per step, Euler angles
     * in radians with per-step spin rates, and an age counter checked against maxAge. After
     * construction, only tickAll changes these fields.
     */
    public static class DebrisInstance {
        public final Display.BlockDisplay display;
        public double x, y, z;
        public double vx, vy, vz;
        public final Vector3f scale;
        
        public float yaw, pitch, roll;
        public float dyaw, dpitch, droll;
        
        public int age;
        public final int maxAge;

        public DebrisInstance(Display.BlockDisplay display, double x, double y, double z,
                             double vx, double vy, double vz,
                             Vector3f scale,
                             float yaw, float pitch, float roll,
                             float dyaw, float dpitch, float droll,
                             int maxAge) {
            this.display = display;
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.scale = scale;
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
            this.dyaw = dyaw;
            this.dpitch = dpitch;
            this.droll = droll;
            this.age = 0;
            this.maxAge = maxAge;
        }
    }

    /**
     * A copy-on-write list lets tickAll remove entries during its for-each loop, because that loop
     * walks a snapshot taken when it starts. Each add or remove copies the backing array.
     */
    private static final List<DebrisInstance> activeDebris = new CopyOnWriteArrayList<>();

    public static void spawnDebris(Level level, BlockPos pos, BlockState state) {
        // Debris is spawned only on a ServerLevel; client-side calls return without doing
        // anything.
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
        // Air, and any state that holds fluid such as a waterlogged block, produces no debris.
        if (state.isAir() || !state.getFluidState().isEmpty()) return;

        int totalPieces = 10;
        // The piece index picks the shape: pieces 0–1 are chunky cubes, 2–4 are flat slabs or
        // upright slivers, and 5–9 are small crumbs.
        for (int i = 0; i < totalPieces; i++) {
            // Each origin lies 0.1 to 0.9 into the block on every axis, keeping pieces away from
            // the faces.
            double ox = pos.getX() + 0.1 + (serverLevel.getRandom().nextDouble() * 0.8);
            double oy = pos.getY() + 0.1 + (serverLevel.getRandom().nextDouble() * 0.8);
            double oz = pos.getZ() + 0.1 + (serverLevel.getRandom().nextDouble() * 0.8);

            float sx, sy, sz;
            if (i < 2) {
                sx = 0.28f + serverLevel.getRandom().nextFloat() * 0.10f;
                sy = 0.28f + serverLevel.getRandom().nextFloat() * 0.10f;
                sz = 0.28f + serverLevel.getRandom().nextFloat() * 0.10f;
            } else if (i < 5) {
                // A coin flip chooses between a flat slab (0.25–0.37 wide on x and z, 0.08–0.14
                // high) and an upright sliver (0.30–0.45 high, 0.08–0.14 on the other sides).
                if (serverLevel.getRandom().nextBoolean()) {
                    sx = 0.25f + serverLevel.getRandom().nextFloat() * 0.12f;
                    sy = 0.08f + serverLevel.getRandom().nextFloat() * 0.06f;
                    sz = 0.25f + serverLevel.getRandom().nextFloat() * 0.12f;
                } else {
                    sx = 0.08f + serverLevel.getRandom().nextFloat() * 0.06f;
                    sy = 0.30f + serverLevel.getRandom().nextFloat() * 0.15f;
                    sz = 0.08f + serverLevel.getRandom().nextFloat() * 0.06f;
                }
            } else {
                // Crumbs get 0.07 to 0.15 on each side.
                sx = 0.07f + serverLevel.getRandom().nextFloat() * 0.08f;
                sy = 0.07f + serverLevel.getRandom().nextFloat() * 0.08f;
                sz = 0.07f + serverLevel.getRandom().nextFloat() * 0.08f;
            }

            Vector3f scale = new Vector3f(sx, sy, sz);

            // The starting orientation is uniform in 0 to 2π on each axis.
            float yaw = serverLevel.getRandom().nextFloat() * 2.0f * (float) Math.PI;
            float pitch = serverLevel.getRandom().nextFloat() * 2.0f * (float) Math.PI;
            float roll = serverLevel.getRandom().nextFloat() * 2.0f * (float) Math.PI;

            // Spin rates lie within ±0.225 radians and are added to the angles on each tickAll
            // call.
            float dyaw = (serverLevel.getRandom().nextFloat() - 0.5f) * 0.45f;
            float dpitch = (serverLevel.getRandom().nextFloat() - 0.5f) * 0.45f;
            float droll = (serverLevel.getRandom().nextFloat() - 0.5f) * 0.45f;

            Display.BlockDisplay blockDisplay = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, serverLevel);
            if (blockDisplay != null) {
                ((DisplayAccessor) blockDisplay).invokeSetTransformationInterpolationDuration(1);
                ((DisplayAccessor) blockDisplay).invokeSetPosRotInterpolationDuration(1);
                ((BlockDisplayAccessor) blockDisplay).invokeSetBlockState(state);

                // The translation is minus half the scale on each axis, so an unrotated piece
                // spans the entity position ± half its size.
                Vector3f pivotTranslation = new Vector3f(-sx * 0.5f, -sy * 0.5f, -sz * 0.5f);
                Transformation transformation = new Transformation(pivotTranslation, new Quaternionf().rotationXYZ(pitch, yaw, roll), scale, new Quaternionf());
                ((DisplayAccessor) blockDisplay).invokeSetTransformation(transformation);

                blockDisplay.setPos(ox, oy, oz);

                // The outward direction runs from the block centre to the piece origin, with each
                // component between −0.4 and 0.4.
                double centerX = pos.getX() + 0.5;
                double centerY = pos.getY() + 0.5;
                double centerZ = pos.getZ() + 0.5;
                double dirX = ox - centerX;
                double dirY = oy - centerY;
                double dirZ = oz - centerZ;
                
                // Velocity is a quarter of the outward offset plus jitter. For example, an origin
                // 0.9 into the block gives dirX 0.4 and vx 0.1 ± 0.04. The vertical component gets
                // an extra 0.10–0.28 of lift so pieces pop upward.
                double vx = dirX * 0.25 + (serverLevel.getRandom().nextDouble() - 0.5) * 0.08;
                double vy = dirY * 0.25 + (serverLevel.getRandom().nextDouble() * 0.18) + 0.10; 
                double vz = dirZ * 0.25 + (serverLevel.getRandom().nextDouble() - 0.5) * 0.08;

                serverLevel.addFreshEntity(blockDisplay);
                
                // Lifetime is 28 to 42 tickAll calls, since nextInt(15) yields 0 to 14.
                activeDebris.add(new DebrisInstance(blockDisplay, ox, oy, oz, vx, vy, vz, scale, yaw, pitch, roll, dyaw, dpitch, droll, 28 + serverLevel.getRandom().nextInt(15)));
            }
        }
    }

    /**
     * For each piece, the order of steps is: drop dead displays, age and expire, apply gravity,
     * propose a move, resolve a collision, then push the state to the entity.
     */
    public static void tickAll() {
        for (DebrisInstance debris : activeDebris) {
            // A display that is no longer alive is removed from the list with no further work.
            if (!debris.display.isAlive()) {
                activeDebris.remove(debris);
                continue;
            }

            debris.age++;
            // Expired pieces are discarded as entities and removed from the list; the loop keeps
            // running over its snapshot.
            if (debris.age >= debris.maxAge) {
                debris.display.discard();
                activeDebris.remove(debris);
                continue;
            }

            Level level = debris.display.level();

            // Gravity takes 0.035 off vy before the move, so it already affects this step.
            debris.vy -= 0.035;

            double nextX = debris.x + debris.vx;
            double nextY = debris.y + debris.vy;
            double nextZ = debris.z + debris.vz;

            debris.yaw += debris.dyaw;
            debris.pitch += debris.dpitch;
            debris.roll += debris.droll;

            // Math.floor before the int cast puts negative coordinates in the right cell; a plain
            // cast would turn −0.5 into 0 instead of −1.
            BlockPos proposedPos = new BlockPos((int)Math.floor(nextX), (int)Math.floor(nextY), (int)Math.floor(nextZ));
            BlockState targetState = level.getBlockState(proposedPos);

            // Only non-air, solid-render states count as obstacles, so pieces pass through other
            // blocks.
            if (!targetState.isAir() && targetState.isSolidRender()) {
                // A hit rerolls the spin rates to within ±0.25 radians, so each impact changes how
                // the piece tumbles.
                debris.dyaw = (level.getRandom().nextFloat() - 0.5f) * 0.5f;
                debris.dpitch = (level.getRandom().nextFloat() - 0.5f) * 0.5f;
                debris.droll = (level.getRandom().nextFloat() - 0.5f) * 0.5f;

                // This probes the cell at the current x and z but at the next y, to tell whether
                // the vertical part of the move caused the hit.
                BlockPos belowPos = new BlockPos((int)Math.floor(debris.x), (int)Math.floor(debris.y + debris.vy), (int)Math.floor(debris.z));
                BlockState belowState = level.getBlockState(belowPos);

                // Bounce off the floor when the vertical move hits a solid block, otherwise off a wall
                if (!belowState.isAir() && belowState.isSolidRender()) {
                    // On a floor bounce, vy −0.2 becomes 0.07 and horizontal speed halves.
                    debris.vy = -debris.vy * 0.35;
                    debris.vx *= 0.5;
                    debris.vz *= 0.5;
                } else {
                    // On a wall bounce, both horizontal components reverse at 35% speed and vy is
                    // kept.
                    debris.vx = -debris.vx * 0.35;
                    debris.vz = -debris.vz * 0.35;
                }

                // The move is recomputed from the velocity after the bounce.
                nextX = debris.x + debris.vx;
                nextY = debris.y + debris.vy;
                nextZ = debris.z + debris.vz;
            }

            debris.x = nextX;
            debris.y = nextY;
            debris.z = nextZ;

            // The transformation is rebuilt from the accumulated angles with zero translation and
            // the fixed scale. Because the interpolation duration was set to 1 at spawn, clients
            // blend toward each update over one tick.
            Transformation transformation = new Transformation(
                    new Vector3f(0f, 0f, 0f), 
                    new Quaternionf().rotationXYZ(debris.pitch, debris.yaw, debris.roll), 
                    debris.scale, 
                    new Quaternionf()
            );
            ((DisplayAccessor) debris.display).invokeSetTransformation(transformation);
            debris.display.setPos(debris.x, debris.y, debris.z);
        }
    }
}
