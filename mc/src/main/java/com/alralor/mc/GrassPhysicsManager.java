/*
 * Replaces plant blocks near moving creatures with block-display entities that bend away from
 * them, while clients are sent air at the real block so only the bending copy shows. Each call to
 * tickAll first advances every active GrassInstance, then scans the 3x3x3 cube around every player
 * and every non-player living entity within 16 blocks of one. managePlant creates at most one
 * instance per plant base position and stores it in the shared activeInstances map. An instance
 * eases its angle toward a target set by the fastest nearby entity. Once it settles, or a display
 * dies, it removes its displays, resends the real block and drops out of the map.
 */
package com.alralor.mc;

import com.mojang.math.Transformation;
import com.alralor.mc.mixin.BlockDisplayAccessor;
import com.alralor.mc.mixin.DisplayAccessor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GrassPhysicsManager {
    /**
     * Keyed by the plant's lower block position. Instances remove themselves from this map while
     * tickAll is iterating over values(), which ConcurrentHashMap allows without throwing.
     */
    private static final Map<BlockPos, GrassInstance> activeInstances = new ConcurrentHashMap<>();
    
    private static final int FAKE_AIR_REFRESH_TICKS = 20;

    public static boolean shouldInteract(BlockState state) {
        return getProfile(state) != null;
    }

    /**
     * Angles are radians. maxAngle caps the target angle, speedInfluence scales horizontal speed
     * into angle, pushResponse and returnResponse are the fraction of the remaining gap closed per
     * tick when bending out or springing back, upperBendMultiplier scales the upper half's angle,
     * and scanHeight is the top of the touch box above the base.
     */
    public record PlantProfile(boolean doublePlant, double maxAngle, double speedInfluence, double pushResponse, double returnResponse, double upperBendMultiplier, double scanHeight) {}

    private static final PlantProfile SOFT_GRASS = new PlantProfile(false, 0.82, 2.30, 0.28, 0.16, 1.00, 1.10);
    private static final PlantProfile SMALL_FLOWER = new PlantProfile(false, 0.46, 1.45, 0.22, 0.14, 1.00, 1.00);
    private static final PlantProfile SMALL_BUSH = new PlantProfile(false, 0.58, 1.75, 0.24, 0.14, 1.00, 1.05);
    private static final PlantProfile CROP = new PlantProfile(false, 0.36, 1.15, 0.18, 0.11, 1.00, 1.00);
    private static final PlantProfile DOUBLE_GRASS = new PlantProfile(true, 0.72, 1.75, 0.24, 0.13, 1.28, 2.05);
    private static final PlantProfile DOUBLE_FLOWER = new PlantProfile(true, 0.50, 1.20, 0.18, 0.11, 1.16, 2.05);

    /**
     * Exclusions are checked before any match, so a waterlogged plant yields null even if its
     * block is listed. Each match returns one of the shared constants, which lets managePlant
     * compare profiles by reference.
     */
    public static PlantProfile getProfile(BlockState state) {
        if (state == null || state.isAir()) return null;

        Block block = state.getBlock();
        if (isExcludedPlant(block, state)) return null;

        if (block == Blocks.TALL_GRASS || block == Blocks.LARGE_FERN || block == Blocks.TALL_DRY_GRASS) return DOUBLE_GRASS;
        if (block == Blocks.SUNFLOWER || block == Blocks.LILAC || block == Blocks.ROSE_BUSH || block == Blocks.PEONY || block == Blocks.PITCHER_PLANT) return DOUBLE_FLOWER;

        if (block == Blocks.SHORT_GRASS || block == Blocks.FERN || block == Blocks.SHORT_DRY_GRASS || block == Blocks.WARPED_ROOTS || block == Blocks.CRIMSON_ROOTS || block == Blocks.NETHER_SPROUTS || block == Blocks.HANGING_ROOTS) return SOFT_GRASS;
        if (block == Blocks.BUSH || block == Blocks.DEAD_BUSH || block == Blocks.SWEET_BERRY_BUSH || block == Blocks.FIREFLY_BUSH || block == Blocks.WILDFLOWERS || block == Blocks.LEAF_LITTER) return SMALL_BUSH;

        if (block == Blocks.WHEAT || block == Blocks.CARROTS || block == Blocks.POTATOES || block == Blocks.BEETROOTS || block == Blocks.TORCHFLOWER_CROP || block == Blocks.PITCHER_CROP) return CROP;
        if (block == Blocks.DANDELION || block == Blocks.POPPY || block == Blocks.BLUE_ORCHID || block == Blocks.ALLIUM || block == Blocks.AZURE_BLUET || block == Blocks.RED_TULIP || block == Blocks.ORANGE_TULIP || block == Blocks.WHITE_TULIP || block == Blocks.PINK_TULIP || block == Blocks.OXEYE_DAISY || block == Blocks.CORNFLOWER || block == Blocks.LILY_OF_THE_VALLEY || block == Blocks.TORCHFLOWER || block == Blocks.OPEN_EYEBLOSSOM || block == Blocks.CLOSED_EYEBLOSSOM) return SMALL_FLOWER;

        return null;
    }

    private static boolean isExcludedPlant(Block block, BlockState state) {
        if (state.getFluidState().is(Fluids.WATER)) return true;

        return block == Blocks.CACTUS
            || block == Blocks.SUGAR_CANE
            || block == Blocks.BAMBOO
            || block == Blocks.BAMBOO_SAPLING
            || block == Blocks.VINE
            || block == Blocks.WEEPING_VINES
            || block == Blocks.WEEPING_VINES_PLANT
            || block == Blocks.TWISTING_VINES
            || block == Blocks.TWISTING_VINES_PLANT
            || block == Blocks.CAVE_VINES
            || block == Blocks.CAVE_VINES_PLANT
            || block == Blocks.KELP
            || block == Blocks.KELP_PLANT
            || block == Blocks.SEAGRASS
            || block == Blocks.TALL_SEAGRASS
            || block == Blocks.LILY_PAD
            || block == Blocks.BIG_DRIPLEAF
            || block == Blocks.BIG_DRIPLEAF_STEM
            || block == Blocks.SMALL_DRIPLEAF
            || block == Blocks.CHORUS_PLANT
            || block == Blocks.CHORUS_FLOWER
            || block == Blocks.BROWN_MUSHROOM
            || block == Blocks.RED_MUSHROOM
            || block == Blocks.CRIMSON_FUNGUS
            || block == Blocks.WARPED_FUNGUS
            || block == Blocks.OAK_SAPLING
            || block == Blocks.SPRUCE_SAPLING
            || block == Blocks.BIRCH_SAPLING
            || block == Blocks.JUNGLE_SAPLING
            || block == Blocks.ACACIA_SAPLING
            || block == Blocks.DARK_OAK_SAPLING
            || block == Blocks.CHERRY_SAPLING
            || block == Blocks.MANGROVE_PROPAGULE
            || block == Blocks.AZALEA
            || block == Blocks.FLOWERING_AZALEA;
    }

    /**
     * One bending plant. The constructor spawns its displays and hides the real block on clients
     * at once, so the instance owns those entities until discard.
     */
    public static class GrassInstance {
        public final ServerLevel level;
        public final BlockPos basePos;
        public final BlockState lowerState;
        public final BlockState upperState;
        public final PlantProfile profile;
        public Display.BlockDisplay lowerDisplay;
        public Display.BlockDisplay upperDisplay;

        /**
         * currentAngle eases toward targetAngle each tick. (dx, dz) is the unit horizontal push
         * direction, defaulting to +X.
         */
        public double currentAngle = 0.0;
        public double targetAngle = 0.0;
        public double dx = 1.0;
        public double dz = 0.0;

        public int ticksSinceTouched = 0;
        private int fakeAirRefresh = 0;

        public GrassInstance(ServerLevel level, BlockPos basePos, BlockState lowerState, BlockState upperState, PlantProfile profile) {
            this.level = level;
            this.basePos = basePos;
            this.lowerState = lowerState;
            this.upperState = upperState;
            this.profile = profile;

            this.lowerDisplay = createDisplay(lowerState, basePos);
            level.addFreshEntity(this.lowerDisplay);

            if (profile.doublePlant() && upperState != null) {
                this.upperDisplay = createDisplay(upperState, basePos.above());
                level.addFreshEntity(this.upperDisplay);
            }

            sendFakeAir();
        }

        /**
         * Both displays sit at basePos, and the upper one is lifted only by its transformation.
         * Block and sky light are sampled once, at lightPos, and baked into a brightness override,
         * so later light changes are not reflected.
         */
        private Display.BlockDisplay createDisplay(BlockState state, BlockPos lightPos) {
            Display.BlockDisplay display = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, level);
            ((DisplayAccessor) display).invokeSetTransformationInterpolationDuration(1);
            ((DisplayAccessor) display).invokeSetPosRotInterpolationDuration(1);
            ((BlockDisplayAccessor) display).invokeSetBlockState(state);
            // The 0.05 lift is undone by the y -= 0.05 in applyTransformation, so the model lines
            // up with the real block.
            display.setPos(basePos.getX(), basePos.getY() + 0.05, basePos.getZ());
            display.setNoGravity(true);

            Brightness brightness = new Brightness(
                    level.getBrightness(LightLayer.BLOCK, lightPos),
                    level.getBrightness(LightLayer.SKY, lightPos)
            );
            display.getEntityData().set(DisplayAccessor.getBrightnessOverrideId(), brightness.pack());

            return display;
        }

        // Hides the real block on clients so only the bending display is visible.
        public void sendFakeAir() {
            sendBlockUpdate(level, basePos, Blocks.AIR.defaultBlockState());
            if (profile.doublePlant()) sendBlockUpdate(level, basePos.above(), Blocks.AIR.defaultBlockState());
        }

        /**
         * Sends the states captured at construction, not the level's current states.
         */
        public void restoreRealBlock() {
            sendBlockUpdate(level, basePos, lowerState);
            if (profile.doublePlant()) sendBlockUpdate(level, basePos.above(), upperState);
        }

        public void tick() {
            // Tears the instance down if any display it needs has been removed from the world by
            // something else.
            if (!lowerDisplay.isAlive() || (profile.doublePlant() && (upperDisplay == null || !upperDisplay.isAlive()))) {
                discard();
                activeInstances.remove(basePos);
                return;
            }

            fakeAirRefresh++;
            if (fakeAirRefresh >= FAKE_AIR_REFRESH_TICKS) {
                fakeAirRefresh = 0;
                sendFakeAir();
            }

            List<Entity> entities = level.getEntitiesOfClass(
                    Entity.class,
                    interactionBox(),
                    e -> e instanceof LivingEntity && e.isAlive() && !(e instanceof Display.BlockDisplay)
            );
            if (!entities.isEmpty()) {
                applyTouch(entities);
            } else {
                targetAngle = 0.0;
                ticksSinceTouched++;
            }

            // Worked example for SOFT_GRASS bending out from 0 toward 0.82: the 0.28 response
            // gives 0.2296 after one tick. Springing back from 0.5 toward 0 uses 0.16, giving
            // 0.42.
            double response = Math.abs(targetAngle) > Math.abs(currentAngle) ? profile.pushResponse() : profile.returnResponse();
            currentAngle += (targetAngle - currentAngle) * response;
            applyTransformation();

            
            // With returnResponse 0.16 the angle shrinks by a factor of 0.84 per tick, so 0.82
            // drops below 0.004 in about 31 ticks. The 55-tick rule is therefore usually the later
            // condition.
            if (ticksSinceTouched > 55 && Math.abs(currentAngle) < 0.004) {
                discard();
                activeInstances.remove(basePos);
            }
        }

        /**
         * Reaches 0.28 past each side and 0.10 below. A double plant's 2.05 height covers both
         * halves.
         */
        private AABB interactionBox() {
            return new AABB(
                    basePos.getX() - 0.28,
                    basePos.getY() - 0.10,
                    basePos.getZ() - 0.28,
                    basePos.getX() + 1.28,
                    basePos.getY() + profile.scanHeight(),
                    basePos.getZ() + 1.28
            );
        }

        /**
         * Picks the entity with the largest horizontal movement since its previous position (x
         * minus xo) and bends along that movement. Example for SOFT_GRASS: a speed of 0.1 gives
         * 0.20 + 0.23 = 0.43, and a speed of 0.3 gives 0.89, which is capped at 0.82.
         */
        private void applyTouch(List<Entity> entities) {
            Entity strongest = entities.get(0);
            // Starting below zero makes the first entity win even when every entity is still.
            double bestSpeedSq = -1.0;
            double bestDx = 0.0;
            double bestDz = 0.0;

            for (Entity e : entities) {
                double mx = e.getX() - e.xo;
                double mz = e.getZ() - e.zo;
                double speedSq = mx * mx + mz * mz;
                if (speedSq > bestSpeedSq) {
                    bestSpeedSq = speedSq;
                    strongest = e;
                    bestDx = mx;
                    bestDz = mz;
                }
            }

            double speed = Math.sqrt(Math.max(bestSpeedSq, 0.0));
            double newDx;
            double newDz;

            // Below this speed the movement direction is unreliable, so the plant leans away from
            // the entity toward the block centre instead. It falls back to +X if the entity stands
            // exactly at the centre.
            if (speed > 0.001) {
                newDx = bestDx / speed;
                newDz = bestDz / speed;
            } else {
                double awayX = (basePos.getX() + 0.5) - strongest.getX();
                double awayZ = (basePos.getZ() + 0.5) - strongest.getZ();
                double len = Math.sqrt(awayX * awayX + awayZ * awayZ);
                newDx = len > 0.001 ? awayX / len : 1.0;
                newDz = len > 0.001 ? awayZ / len : 0.0;
            }

            dx = newDx;
            dz = newDz;

            
            // A still entity still pushes to 0.20.
            targetAngle = Math.min(0.20 + speed * profile.speedInfluence(), profile.maxAngle());
            ticksSinceTouched = 0;
        }

        private void applyTransformation() {
            // Bend around the bottom centre of the block, tilting along the push direction.
            Quaternionf rot = new Quaternionf().rotationAxis((float) currentAngle, (float) dz, 0.0f, (float) -dx);
            Vector3f anchor = new Vector3f(0.5f, 0.0f, 0.5f);
            Vector3f rotated = new Vector3f(anchor);
            rot.transform(rotated);
            // Translation is anchor minus the rotated anchor, so the point (0.5, 0, 0.5) maps to
            // itself and the model pivots on its bottom centre.
            Vector3f trans = new Vector3f(anchor).sub(rotated);
            trans.y -= 0.05f;

            Transformation lowerTransform = new Transformation(trans, rot, new Vector3f(1.0f, 1.0f, 1.0f), new Quaternionf());
            ((DisplayAccessor) lowerDisplay).invokeSetTransformation(lowerTransform);

            // The upper pivot is placed at anchor plus the rotated (0, 1, 0), which is exactly
            // where the lower model's top centre lands, so the halves stay joined. Unbent, this
            // gives (0.5, 1, 0.5) and a translation of (0, 1, 0), one block up. The larger upper
            // angle makes the plant curve.
            if (profile.doublePlant() && upperDisplay != null) {
                double upperAngle = currentAngle * profile.upperBendMultiplier();
                Quaternionf upperRot = new Quaternionf().rotationAxis((float) upperAngle, (float) dz, 0.0f, (float) -dx);
                Vector3f upperAnchorWorld = new Vector3f(0.5f, 0.0f, 0.5f);
                Vector3f offset = new Vector3f(0.0f, 1.0f, 0.0f);
                rot.transform(offset);
                upperAnchorWorld.add(offset);

                Vector3f upperAnchorLocal = new Vector3f(0.5f, 0.0f, 0.5f);
                Vector3f upperRotated = new Vector3f(upperAnchorLocal);
                upperRot.transform(upperRotated);
                Vector3f upperTrans = new Vector3f(upperAnchorWorld).sub(upperRotated);
                upperTrans.y -= 0.05f;

                Transformation upperTransform = new Transformation(upperTrans, upperRot, new Vector3f(1.0f, 1.0f, 1.0f), new Quaternionf());
                ((DisplayAccessor) upperDisplay).invokeSetTransformation(upperTransform);
            }
        }

        /**
         * Does not touch activeInstances, so callers must remove the entry themselves.
         */
        public void discard() {
            if (lowerDisplay != null) lowerDisplay.discard();
            if (upperDisplay != null) upperDisplay.discard();
            restoreRealBlock();
        }
    }

    /**
     * Ticking happens before scanning, so an instance created below first ticks on the next call.
     */
    public static void tickAll(MinecraftServer server) {
        for (GrassInstance instance : activeInstances.values()) {
            instance.tick();
        }

        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                scanForPlants(level, player);

                // A mob near two players is scanned twice, and managePlant ignores the duplicate.
                List<Entity> moving = level.getEntities(player, player.getBoundingBox().inflate(16.0), e -> e instanceof LivingEntity && !(e instanceof Player) && e.isAlive());
                for (Entity mob : moving) scanForPlants(level, mob);
            }
        }
    }

    private static void scanForPlants(ServerLevel level, Entity entity) {
        BlockPos center = entity.blockPosition();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos check = center.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(check);
                    if (shouldInteract(state)) managePlant(level, check, state);
                }
            }
        }
    }

    private static void managePlant(ServerLevel level, BlockPos checkPos, BlockState checkState) {
        PlantProfile profile = getProfile(checkState);
        if (profile == null) return;

        BlockPos base = checkPos;
        BlockState lower = checkState;
        BlockState upper = null;

        if (profile.doublePlant()) {
            // A double-plant profile whose block lacks the HALF property is skipped.
            if (!(checkState.getBlock() instanceof DoublePlantBlock)) return;
            DoubleBlockHalf half = checkState.getValue(DoublePlantBlock.HALF);
            // Touching either half resolves to the lower position, so both halves share one map
            // key.
            if (half == DoubleBlockHalf.UPPER) {
                base = checkPos.below();
                lower = level.getBlockState(base);
                upper = checkState;
            } else {
                upper = level.getBlockState(checkPos.above());
            }
            // Both halves must map to the same profile constant. A mismatched or missing half,
            // including upper being air, aborts.
            if (getProfile(lower) != profile || getProfile(upper) != profile) return;
        }

        if (!activeInstances.containsKey(base)) {
            activeInstances.put(base, new GrassInstance(level, base, lower, upper, profile));
        }
    }

    public static void onBlockBroken(ServerLevel level, BlockPos pos) {
        GrassInstance inst = activeInstances.remove(pos);
        // Trying pos and then the block below finds a double plant from either half. It also
        // removes an instance based directly below pos.
        if (inst == null) inst = activeInstances.remove(pos.below());
        if (inst != null) inst.discard();
    }

    public static void clearAll() {
        for (GrassInstance instance : activeInstances.values()) {
            instance.discard();
        }
        activeInstances.clear();
    }

    /**
     * Sends only to players in this level within 64 blocks (4096 = 64 squared) of the block
     * centre.
     */
    private static void sendBlockUpdate(ServerLevel level, BlockPos pos, BlockState state) {
        var packet = new ClientboundBlockUpdatePacket(pos, state);
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 4096.0) {
                player.connection.send(packet);
            }
        }
    }
}
