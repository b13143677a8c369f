/*
 * Fells a tree as an animation. startTreeFall flood-fills connected logs from the broken position,
 * gathers nearby leaves and builds a TreeInstance, whose constructor swaps every block for a block
 * display entity and sets the world block to air. Each tickAll call advances every active instance
 * once, rotating all displays rigidly about the pivot, then empties recentlyBrokenByTree. An
 * instance ends by discarding its displays and dropping items, sounds and particles at each
 * block's rotated landing cell, then removes itself from activeTrees.
 */
package com.alralor.mc;

import com.mojang.math.Transformation;
import com.alralor.mc.mixin.BlockDisplayAccessor;
import com.alralor.mc.mixin.DisplayAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Tree falling animation.
 *
 * Blocks are spawned as server-side BlockDisplay entities and their Transformation
 * is set every tick to drive the fall arc. The one-tick interpolation duration lets
 * the client blend from the previous transform to the new one.
 */
public class TreePhysicsManager {

    /**
     * rx, ry, rz are the block's integer offsets from the pivot, so rotating them and adding the
     * pivot gives its current place; a log at (10,70,5) with pivot (10,64,5) gets (0,6,0).
     */
    public static class BlockInfo {
        public final BlockPos originalPos;
        public final BlockState state;
        public final int rx, ry, rz;
        public Display.BlockDisplay display;

        public BlockInfo(BlockPos originalPos, BlockState state, BlockPos pivot) {
            this.originalPos = originalPos;
            this.state = state;
            this.rx = originalPos.getX() - pivot.getX();
            this.ry = originalPos.getY() - pivot.getY();
            this.rz = originalPos.getZ() - pivot.getZ();
        }
    }

    public static class TreeInstance {
        public final ServerLevel level;
        public final BlockPos pivot;
        public final List<BlockInfo> blocks = new ArrayList<>();
        /**
         * Original cells of the tree; the ground check ignores them, since they were set to air
         * and must not count as obstacles.
         */
        public final Set<BlockPos> blockPositions = new HashSet<>();
        public final double fallDirectionX, fallDirectionZ;
        public double angle = 0;
        public double angularVelocity = 0;
        /**
         * Angular acceleration scale per tick, in radians, applied through sin(angle) in tick.
         */
        public final double gravity = 0.0035;
        public int age = 0;
        public boolean hitGround = false;

        public TreeInstance(ServerLevel level, BlockPos pivot, List<BlockPos> detectedLogs,
                            List<BlockPos> detectedLeaves, double fallX, double fallZ) {
            this.level = level;
            this.pivot = pivot;
            this.fallDirectionX = fallX;
            this.fallDirectionZ = fallZ;

            // Build block info lists
            for (BlockPos pos : detectedLogs) {
                blocks.add(new BlockInfo(pos, level.getBlockState(pos), pivot));
                blockPositions.add(pos);
            }
            for (BlockPos pos : detectedLeaves) {
                blocks.add(new BlockInfo(pos, level.getBlockState(pos), pivot));
                blockPositions.add(pos);
            }

            // Spawn a BlockDisplay entity per block at its starting location
            for (BlockInfo info : blocks) {
                // Added before the block is set to air, so the position is already listed when
                // that change happens; tickAll clears the set after the tick.
                recentlyBrokenByTree.add(info.originalPos);

                Display.BlockDisplay display = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, level);
                ((DisplayAccessor) display).invokeSetTransformationInterpolationDuration(1);
                ((DisplayAccessor) display).invokeSetPosRotInterpolationDuration(1);
                ((BlockDisplayAccessor) display).invokeSetBlockState(info.state);
                display.setPos(info.originalPos.getX(), info.originalPos.getY(), info.originalPos.getZ());
                level.addFreshEntity(display);
                info.display = display;

                // Hide the actual world block so no ghost is left behind
                level.setBlock(info.originalPos, Blocks.AIR.defaultBlockState(), 3);
            }
        }

        /**
         * Ends the fall after 200 ticks, when there are no blocks, or when the first display is no
         * longer alive; only the first display is checked.
         */
        public void tick() {
            age++;
            // isEmpty is tested before get(0), so an empty tree never indexes the list.
            if (age > 200 || blocks.isEmpty() || !blocks.get(0).display.isAlive()) {
                discardAndShatter();
                return;
            }

            // The 0.003 term starts the fall, because sin(0) is 0; tick 1 gives velocity 0.003 and
            // angle 0.003, and tick 2 gives velocity about 0.00601 and angle about 0.00901.
            angularVelocity += gravity * Math.sin(angle) + 0.003;
            angle += angularVelocity;

            // Axis: horizontal, perpendicular to fall direction
            Quaternionf mainRot = new Quaternionf().rotationAxis(
                (float) angle, (float) fallDirectionZ, 0, (float) -fallDirectionX
            );

            // Ground collision using world-space rotation (server-side block checks)
            if (angle > 0.15) {
                for (BlockInfo info : blocks) {
                    // Only logs are tested, so leaves may swing through terrain without stopping
                    // the tree.
                    if (!info.state.is(BlockTags.LOGS)) continue;
                    Vector3f off = new Vector3f(info.rx, info.ry, info.rz);
                    mainRot.transform(off);
                    BlockPos checkPos = new BlockPos(
                        (int) Math.round(pivot.getX() + off.x),
                        (int) Math.round(pivot.getY() + off.y),
                        (int) Math.round(pivot.getZ() + off.z)
                    );
                    // A log hits when it is rotated below the pivot row, or sits at most one row
                    // above it in a solid-render block; either way the cell must not be one of the
                    // tree's own.
                    if (checkPos.getY() < pivot.getY()
                            || (checkPos.getY() <= pivot.getY() + 1 && level.getBlockState(checkPos).isSolidRender())) {
                        if (!blockPositions.contains(checkPos)) {
                            hitGround = true;
                            break;
                        }
                    }
                }
            }

            // 1.45 rad is about 83 degrees, an upper limit in case no collision is found.
            if (hitGround || angle >= 1.45) {
                discardAndShatter();
                return;
            }

            // Drive each block display: set position to current world location and
            // transformation to local rotation around pivot. With interpDuration=1 the
            // client blends between transforms, producing smooth motion.
            for (BlockInfo info : blocks) {
                Vector3f off = new Vector3f(info.rx, info.ry, info.rz);
                mainRot.transform(off);
                double newX = pivot.getX() + off.x;
                double newY = pivot.getY() + off.y;
                double newZ = pivot.getZ() + off.z;

                // Each display sits at its rotated corner and its block model is turned by the
                // same rotation about that corner, so the tree moves as one rigid body about the
                // pivot corner.
                Transformation tf = new Transformation(
                    new Vector3f(0, 0, 0), mainRot,
                    new Vector3f(1, 1, 1), new Quaternionf()
                );
                ((DisplayAccessor) info.display).invokeSetTransformation(tf);
                info.display.setPos(newX, newY, newZ);
            }
        }

        /**
         * Also runs from clearAll; removing itself from activeTrees while tickAll or clearAll
         * iterates is allowed because CopyOnWriteArrayList iterates a snapshot.
         */
        private void discardAndShatter() {
            for (BlockInfo info : blocks) {
                if (info.display.isAlive()) {
                    info.display.discard();
                }

                // Compute landing position using final rotation angle
                Quaternionf mainRot = new Quaternionf().rotationAxis(
                    (float) angle, (float) fallDirectionZ, 0, (float) -fallDirectionX
                );
                Vector3f off = new Vector3f(info.rx, info.ry, info.rz);
                mainRot.transform(off);
                BlockPos landingPos = new BlockPos(
                    (int) Math.round(pivot.getX() + off.x),
                    (int) Math.round(pivot.getY() + off.y),
                    (int) Math.round(pivot.getZ() + off.z)
                );

                level.playSound(null, landingPos, info.state.getSoundType().getBreakSound(),
                    SoundSource.BLOCKS, 1.0f, 1.0f);
                Block.dropResources(info.state, level, landingPos);
                BlockPhysicsHandler.flingDroppedItems(level, landingPos);

                // Only logs spawn debris; every block gets drops, sound and particles.
                if (info.state.is(BlockTags.LOGS)) {
                    BlockDebrisManager.spawnDebris(level, landingPos, info.state);
                }

                BlockPhysicsHandler.spawnDenseParticles(level, landingPos, info.state);

                level.sendParticles(ParticleTypes.CLOUD, landingPos.getX() + 0.5, landingPos.getY() + 0.3,
                    landingPos.getZ() + 0.5, 4, 0.4, 0.2, 0.4, 0.05);
                level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, landingPos.getX() + 0.5, landingPos.getY() + 0.5,
                    landingPos.getZ() + 0.5, 2, 0.2, 0.2, 0.2, 0.06);
            }
            activeTrees.remove(this);
        }
    }

    /**
     * Copy-on-write, so tick and discardAndShatter can remove instances during iteration.
     */
    private static final List<TreeInstance> activeTrees = new CopyOnWriteArrayList<>();

    /** Positions removed by falling trees; cleared at the end of each tick. */
    public static final Set<BlockPos> recentlyBrokenByTree = Collections.synchronizedSet(new HashSet<>());

    /**
     * The search moves through logs within x,z ±1 and y -1..+2 of each log, never below the
     * starting row, and keeps at most 80 logs.
     */
    public static void startTreeFall(ServerLevel level, BlockPos pos, Player player) {
        List<BlockPos> logs = new ArrayList<>();
        Queue<BlockPos> queue = new LinkedList<>();
        Set<BlockPos> visited = new HashSet<>();

        // The starting position is always the first entry in logs, whatever its state.
        queue.add(pos);
        visited.add(pos);

        while (!queue.isEmpty() && logs.size() < 80) {
            BlockPos curr = queue.poll();
            logs.add(curr);

            for (int nx = -1; nx <= 1; nx++) {
                for (int ny = -1; ny <= 2; ny++) {
                    for (int nz = -1; nz <= 1; nz++) {
                        BlockPos next = curr.offset(nx, ny, nz);
                        if (visited.contains(next)) continue;
                        // Rejected cells are not marked visited, so later neighbours test them
                        // again.
                        if (next.getY() < pos.getY()) continue;

                        BlockState s = level.getBlockState(next);
                        if (s.is(BlockTags.LOGS)) {
                            visited.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }

        // With fewer than 3 logs nothing happens: no entities, no world change.
        if (logs.size() < 3) return;

        List<BlockPos> leaves = new ArrayList<>();
        Set<BlockPos> leafSet = new HashSet<>();
        // Scans a 7x7x7 cube around each log; leafSet prevents duplicates, and the size checks
        // stop the scan soon after 150 leaves are found.
        for (BlockPos log : logs) {
            for (int x = -3; x <= 3; x++) {
                for (int y = -3; y <= 3; y++) {
                    for (int z = -3; z <= 3; z++) {
                        BlockPos p = log.offset(x, y, z);
                        if (leafSet.contains(p)) continue;
                        BlockState s = level.getBlockState(p);
                        if (s.is(BlockTags.LEAVES)) {
                            leafSet.add(p);
                            leaves.add(p);
                            if (leaves.size() >= 150) break;
                        }
                    }
                }
                if (leaves.size() >= 150) break;
            }
            if (leaves.size() >= 150) break;
        }

        // The fall direction points from the player to the block: player at x=0.5 and block at x=3
        // on the same z gives dx=2.5, normalized to (1,0), a fall toward +X.
        double dx = pos.getX() - player.getX();
        double dz = pos.getZ() - player.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len > 0.001) {
            dx /= len;
            dz /= len;
        } else {
            // If the player stands on the block's column, the tree falls toward +X.
            dx = 1;
            dz = 0;
        }

        activeTrees.add(new TreeInstance(level, pos, logs, leaves, dx, dz));
    }

    public static void tickAll() {
        for (TreeInstance inst : activeTrees) {
            inst.tick();
        }
        // Cleared after all instances tick, so positions marked by trees started during the tick
        // stay listed until this call.
        recentlyBrokenByTree.clear();
    }

    /**
     * Each instance drops its items at its current angle before the list is emptied.
     */
    public static void clearAll() {
        for (TreeInstance inst : activeTrees) {
            inst.discardAndShatter();
        }
        activeTrees.clear();
    }
}
