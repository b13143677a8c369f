/*
 * Animates plants on the client as living entities move through them. Each client tick scans an
 * 11×4×11 block box around the player and sets a target bend angle and a push direction for each
 * plant base, taken from the fastest nearby living entity. It then eases every tracked angle
 * toward its target and dirties the affected chunk sections so they rebuild. The shared motions
 * map is keyed by a plant's lower block; tick writes it, and getRenderMotion and render read it.
 * render draws bent copies of the model's quads, and an entry is dropped once its block stops
 * qualifying or it has rested for more than 25 ticks.
 */
package com.alralor.mc.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.alralor.mc.GrassPhysicsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class ClientPlantPhysicsManager {
    /**
     * Bend for one block of a plant: angle in radians, (dx, dz) a unit horizontal push direction,
     * and upperHalf telling bendVertex to measure height over a two-block plant.
     */
    public record RenderMotion(double angle, double dx, double dz, boolean upperHalf) {}

    /**
     * Keyed by the base block; the upper half of a double plant reads the entry of the block below
     * it.
     */
    private static final Map<BlockPos, PlantMotion> motions = new ConcurrentHashMap<>();
    /**
     * Counts ticks only while a level and player exist; compared against each motion's
     * lastDirtyTick.
     */
    private static int tickCounter;

    /**
     * dx starts at 1 so the push direction is a unit vector (+X) before any entity has set it;
     * inactiveTicks counts ticks spent with a near-zero target.
     */
    private static final class PlantMotion {
        double angle;
        double targetAngle;
        double dx = 1;
        double dz;
        int inactiveTicks;
        int lastDirtyTick;
    }

    public static void tick(Minecraft minecraft) {
        ClientLevel level = minecraft.level;
        // Clearing here keeps positions from a left or unloaded level from surviving into the next
        // one.
        if (level == null || minecraft.player == null) {
            motions.clear();
            return;
        }

        tickCounter++;

        BlockPos center = minecraft.player.blockPosition();
        // Offsets x and z from -5 to 5 and y from -1 to 2 give 484 positions around the player's
        // block.
        for (int x = -5; x <= 5; x++) {
            for (int y = -1; y <= 2; y++) {
                for (int z = -5; z <= 5; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (!GrassPhysicsManager.shouldInteract(state)) continue;

                    // Both halves of a double plant resolve to the same base, so its entry can be
                    // updated twice in one tick with the same inputs.
                    updatePlant(level, pos, state);
                }
            }
        }

        motions.entrySet().removeIf(entry -> {
            PlantMotion motion = entry.getValue();
            // Rises at 28% of the gap per tick and falls at 15%: from 0 toward 0.4 the angle
            // becomes 0.112; from 0.4 back toward 0 it becomes 0.34.
            motion.angle += (motion.targetAngle - motion.angle) * (motion.targetAngle > motion.angle ? 0.28 : 0.15);
            if (motion.targetAngle <= 0.001) motion.inactiveTicks++;

            BlockState state = level.getBlockState(entry.getKey());
            // A plant is dropped when its block no longer qualifies, or after more than 25
            // inactive ticks with an angle under 0.004; its section is dirtied once more so it
            // rebuilds without the motion.
            if (!GrassPhysicsManager.shouldInteract(state) || (motion.inactiveTicks > 25 && Math.abs(motion.angle) < 0.004)) {
                markPlantSectionDirty(level, entry.getKey());
                return true;
            }

            // lastDirtyTick is set to tickCounter below, so this gap of at least 1 holds on every
            // later tick, and each tracked plant dirties its section every tick.
            if (tickCounter - motion.lastDirtyTick >= 1) {
                markPlantSectionDirty(level, entry.getKey());
                // The upper half may sit in the next section up, so a lower half also dirties the
                // block above.
                if (state.hasProperty(DoublePlantBlock.HALF) && state.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER) {
                    markPlantSectionDirty(level, entry.getKey().above());
                }
                motion.lastDirtyTick = tickCounter;
            }
            return false;
        });
    }

    /**
     * Returns null when the block doesn't qualify, has no motion, or bends less than 0.004, so the
     * caller can draw it unbent; an upper half reads its base's motion and scales the angle by
     * upperBendMultiplier.
     */
    public static RenderMotion getRenderMotion(BlockPos pos, BlockState state) {
        if (!GrassPhysicsManager.shouldInteract(state)) return null;

        boolean upperHalf = state.hasProperty(DoublePlantBlock.HALF) && state.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER;
        BlockPos basePos = upperHalf ? pos.below() : pos;
        PlantMotion motion = motions.get(basePos);
        if (motion == null || Math.abs(motion.angle) < 0.004) return null;

        GrassPhysicsManager.PlantProfile profile = GrassPhysicsManager.getProfile(state);
        double angle = upperHalf && profile != null ? motion.angle * profile.upperBendMultiplier() : motion.angle;
        return new RenderMotion(angle, motion.dx, motion.dz, upperHalf);
    }

    /**
     * Draws every visibly bent plant relative to the camera, adding the upper half of a double
     * plant with its scaled angle, then flushes all batched buffers with endBatch.
     */
    public static void render(MultiBufferSource.BufferSource bufferSource) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || motions.isEmpty()) return;

        Vec3 camera = minecraft.gameRenderer.getMainCamera().position();
        for (Map.Entry<BlockPos, PlantMotion> entry : motions.entrySet()) {
            PlantMotion motion = entry.getValue();
            if (Math.abs(motion.angle) < 0.004) continue;

            BlockPos basePos = entry.getKey();
            BlockState lowerState = level.getBlockState(basePos);
            renderPlantPart(bufferSource, level, basePos, lowerState, new RenderMotion(motion.angle, motion.dx, motion.dz, false), camera);

            if (lowerState.hasProperty(DoublePlantBlock.HALF) && lowerState.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER) {
                BlockPos upperPos = basePos.above();
                BlockState upperState = level.getBlockState(upperPos);
                GrassPhysicsManager.PlantProfile profile = GrassPhysicsManager.getProfile(upperState);
                if (profile != null) {
                    renderPlantPart(bufferSource, level, upperPos, upperState, new RenderMotion(motion.angle * profile.upperBendMultiplier(), motion.dx, motion.dz, true), camera);
                }
            }
        }
        bufferSource.endBatch();
    }

    /**
     * Collects the model parts for the state and emits its unculled quads plus the quads of all
     * six faces, lit with the block and sky light packed at pos.
     */
    private static void renderPlantPart(
            MultiBufferSource.BufferSource bufferSource,
            ClientLevel level,
            BlockPos pos,
            BlockState state,
            RenderMotion motion,
            Vec3 camera
    ) {
        if (!GrassPhysicsManager.shouldInteract(state)) return;

        List<BlockStateModelPart> parts = new ArrayList<>();
        // Seeding with the state's positional seed picks the same model variant for this position
        // on every frame.
        RandomSource random = RandomSource.create(state.getSeed(pos));
        Minecraft
                .getInstance()
                .getModelManager()
                .getBlockStateModelSet()
                .get(state)
                .collectParts(random, parts);

        // Subtracting the camera position puts vertices in camera-relative space for the buffer.
        double baseX = pos.getX() - camera.x;
        double baseY = pos.getY() - camera.y;
        double baseZ = pos.getZ() - camera.z;
        int light = LightCoordsUtil.pack(level.getBrightness(LightLayer.BLOCK, pos), level.getBrightness(LightLayer.SKY, pos));

        for (BlockStateModelPart part : parts) {
            for (BakedQuad quad : part.getQuads(null)) {
                renderQuad(bufferSource, level, pos, state, motion, quad, baseX, baseY, baseZ, light);
            }
            for (Direction direction : Direction.values()) {
                for (BakedQuad quad : part.getQuads(direction)) {
                    renderQuad(bufferSource, level, pos, state, motion, quad, baseX, baseY, baseZ, light);
                }
            }
        }
    }

    private static void renderQuad(
            MultiBufferSource.BufferSource bufferSource,
            ClientLevel level,
            BlockPos pos,
            BlockState state,
            RenderMotion motion,
            BakedQuad quad,
            double baseX,
            double baseY,
            double baseZ,
            int light
    ) {
        // The render type comes from each quad's material, and the normal from the quad's facing
        // direction.
        VertexConsumer consumer = bufferSource.getBuffer(quad.materialInfo().itemRenderType());
        Vector3fc normal = quad.direction().getUnitVec3f();
        int color = getTintColor(level, state, pos, quad.materialInfo().tintIndex());

        for (int i = 0; i < 4; i++) {
            // Each quad has four vertices, and each one is bent before its UVs are unpacked from
            // the packed value.
            Vector3f bent = bendVertex(quad.position(i), motion);
            long packedUv = quad.packedUV(i);
            consumer.addVertex(
                    (float) (baseX + bent.x()),
                    (float) (baseY + bent.y()),
                    (float) (baseZ + bent.z()),
                    color,
                    UVPair.unpackU(packedUv),
                    UVPair.unpackV(packedUv),
                    OverlayTexture.NO_OVERLAY,
                    light,
                    normal.x(),
                    normal.y(),
                    normal.z()
            );
        }
    }

    private static int getTintColor(ClientLevel level, BlockState state, BlockPos pos, int tintIndex) {
        // -1 has every bit set, standing for opaque white when there is no tint index or no tint
        // source; a found tint is ORed with 0xFF000000 to force full alpha.
        if (tintIndex == -1) return -1;
        BlockTintSource tintSource = Minecraft.getInstance().getBlockColors().getTintSource(state, tintIndex);
        if (tintSource == null) return -1;
        return tintSource.colorInWorld(state, level, pos) | 0xFF000000;
    }

    /**
     * Finds the fastest living entity whose Y is between 0.25 below the base and scanHeight above
     * it, and whose horizontal distance from the base's centre is within sqrt(1.35), about 1.16
     * blocks. With no match the target falls to 0.
     */
    private static void updatePlant(ClientLevel level, BlockPos pos, BlockState state) {
        boolean upperHalf = state.hasProperty(DoublePlantBlock.HALF) && state.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER;
        BlockPos basePos = upperHalf ? pos.below() : pos;
        BlockState baseState = level.getBlockState(basePos);
        GrassPhysicsManager.PlantProfile profile = GrassPhysicsManager.getProfile(baseState);
        if (profile == null) return;

        PlantMotion motion = motions.computeIfAbsent(basePos, ignored -> new PlantMotion());
        Entity bestEntity = null;
        // Starting below zero lets an entity standing still (speed 0) still be picked.
        double bestSpeed = -1;
        double bestVx = 0;
        double bestVz = 0;
        double maxY = basePos.getY() + profile.scanHeight();

        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity) || !entity.isAlive()) continue;

            double entityY = entity.getY();
            if (entityY < basePos.getY() - 0.25 || entityY > maxY) continue;

            double cx = basePos.getX() + 0.5;
            double cz = basePos.getZ() + 0.5;
            double distX = entity.getX() - cx;
            double distZ = entity.getZ() - cz;
            double distanceSqr = distX * distX + distZ * distZ;
            if (distanceSqr > 1.35) continue;

            // The horizontal movement since the previous tick serves as velocity; speed holds its
            // square until the root below.
            double vx = entity.getX() - entity.xo;
            double vz = entity.getZ() - entity.zo;
            double speed = vx * vx + vz * vz;
            if (speed > bestSpeed) {
                bestSpeed = speed;
                bestEntity = entity;
                bestVx = vx;
                bestVz = vz;
            }
        }

        if (bestEntity == null) {
            motion.targetAngle = 0;
            return;
        }

        // A moving entity pushes along its unit velocity; a still one pushes from itself toward
        // the plant's centre; if it stands exactly on the centre, the default +X is used.
        double speed = Math.sqrt(Math.max(bestSpeed, 0));
        if (speed > 0.001) {
            motion.dx = bestVx / speed;
            motion.dz = bestVz / speed;
        } else {
            double awayX = basePos.getX() + 0.5 - bestEntity.getX();
            double awayZ = basePos.getZ() + 0.5 - bestEntity.getZ();
            double len = Math.sqrt(awayX * awayX + awayZ * awayZ);
            motion.dx = len > 0.001 ? awayX / len : 1;
            motion.dz = len > 0.001 ? awayZ / len : 0;
        }

        // The target is 0.18 plus speed times speedInfluence, capped at maxAngle: speed 0.2 with
        // speedInfluence 1.0 gives 0.38 unless maxAngle is lower. Resetting inactiveTicks keeps
        // the entry alive.
        motion.targetAngle = Math.min(0.18 + speed * profile.speedInfluence(), profile.maxAngle());
        motion.inactiveTicks = 0;
    }

    private static void markPlantSectionDirty(ClientLevel level, BlockPos pos) {
        // Converts block coordinates to section coordinates (floor division by 16) and marks that
        // section and its neighbours for rebuild.
        level.setSectionDirtyWithNeighbors(
            SectionPos.blockToSectionCoord(pos.getX()),
            SectionPos.blockToSectionCoord(pos.getY()),
            SectionPos.blockToSectionCoord(pos.getZ())
        );
    }

    /**
     * Rotates a block-local vertex about a horizontal axis (dz, 0, -dx) through the bottom centre
     * of the base block, using Rodrigues' formula with a zero axis Y. The squared height factor
     * keeps the base fixed and bends the top most. For an upper half, y 0.5 becomes a full height
     * of 1.5, a factor of 0.75 and a weight of 0.5625. With push (1, 0), the negated angle moves
     * the tips toward +X, that is, along the push.
     */
    private static Vector3f bendVertex(Vector3fc vertex, RenderMotion motion) {
        double yOffset = motion.upperHalf() ? 1.0 : 0.0;
        double fullY = vertex.y() + yOffset;
        double heightFactor = Math.max(0.0, Math.min(1.0, fullY / (motion.upperHalf() ? 2.0 : 1.0)));
        double angle = -motion.angle() * heightFactor * heightFactor;
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);

        double localX = vertex.x() - 0.5;
        double localY = fullY;
        double localZ = vertex.z() - 0.5;

        double axisX = motion.dz();
        double axisZ = -motion.dx();
        double dot = localX * axisX + localZ * axisZ;

        double rotatedX = localX * cos + (axisZ * localY) * sin + axisX * dot * (1.0 - cos);
        double rotatedY = localY * cos + (axisX * localZ - axisZ * localX) * sin;
        double rotatedZ = localZ * cos + (-axisX * localY) * sin + axisZ * dot * (1.0 - cos);

        // Moves back to block-local coordinates and removes the upper-half offset, so the vertex
        // stays relative to its own block.
        return new Vector3f((float) (rotatedX + 0.5), (float) (rotatedY - yOffset), (float) (rotatedZ + 0.5));
    }
}
