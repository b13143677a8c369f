/*
 * Replaces ordinary block breaking deep underground with a small collapse effect, and also
 * provides particle and item-fling helpers. handleBlockBreak decides whether to intercept a break.
 * When it does, it sprays particles, turns the broken block into a falling entity flagged to
 * shatter, and calls triggerCaveIn. triggerCaveIn walks upward and drops each block that
 * isSupported finds without a solid horizontal neighbour. The boolean result tells the caller
 * whether the break was handled here.
 */
package com.alralor.mc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlockPhysicsHandler {

    public static boolean handleBlockBreak(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Breaks on the client are never intercepted.
        if (world.isClientSide()) return false;

        // Only trigger custom cave-in physics deep underground (below Y=50) in areas without sky light
        if (pos.getY() < 50 && world.getBrightness(LightLayer.SKY, pos) == 0) {
            // 1. Spawn a dense particle cloud of the mined block material
            spawnDenseParticles(world, pos, state);

            // 2. Create a falling physics entity representing the mined block itself
            FallingBlockEntity fallingBlock = FallingBlockEntity.fall(world, pos, state);
            if (fallingBlock != null) {
                ((ShatterableFallingBlock) fallingBlock).physics$setShatter(true);
                
                // Small upward hop with slight random horizontal movement
                double vx = (world.getRandom().nextDouble() - 0.5) * 0.15;
                double vz = (world.getRandom().nextDouble() - 0.5) * 0.15;
                fallingBlock.setDeltaMovement(new Vec3(vx, 0.05, vz));
                // Setting hurtMarked makes the server send the changed velocity to clients.
                fallingBlock.hurtMarked = true;
            }

            // 3. Let unsupported blocks above collapse
            triggerCaveIn(world, pos);
            
            return true; // Break handled here
        }

        return false; // Do not intercept normal block break
    }

    public static void spawnDenseParticles(Level level, double x, double y, double z, BlockState state) {
        // Nothing happens on a level that is not a ServerLevel; sendParticles broadcasts the burst
        // to nearby players.
        if (level instanceof ServerLevel serverLevel) {
            // 80 block particles spread by 0.2 around the given point
            serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), x, y, z, 80, 0.2, 0.2, 0.2, 0.25);
        }
    }

    public static void spawnDenseParticles(Level level, BlockPos pos, BlockState state) {
        // Centres the burst in the block cell.
        spawnDenseParticles(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, state);
    }

    public static void flingDroppedItems(Level level, BlockPos pos) {
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
        
        // Inflating the unit box by 1.5 gives a 4×4×4 search region around the block.
        AABB searchBox = new AABB(pos).inflate(1.5);
        // tickCount == 0 selects only items that have not ticked yet, such as drops just created,
        // and leaves older items on the ground alone.
        List<ItemEntity> items = serverLevel.getEntitiesOfClass(ItemEntity.class, searchBox, entity -> entity.tickCount == 0);

        for (ItemEntity item : items) {
            // Delay pickup for 15 ticks
            item.setPickUpDelay(15);
            
            // Each item gets up to ±0.175 horizontal velocity and 0.15 to 0.40 upward velocity.
            double vx = (serverLevel.getRandom().nextDouble() - 0.5) * 0.35;
            double vy = serverLevel.getRandom().nextDouble() * 0.25 + 0.15;
            double vz = (serverLevel.getRandom().nextDouble() - 0.5) * 0.35;
            item.setDeltaMovement(new Vec3(vx, vy, vz));
            item.hurtMarked = true;
        }
    }

    /**
     * Scans at most eight cells straight above the broken block, and air cells still use up one of
     * the eight. The scan stops at bedrock, obsidian, barriers, block entities, fluid-holding
     * states, or the first supported block, so only the unsupported run before any of these falls.
     */
    private static void triggerCaveIn(Level world, BlockPos brokenPos) {
        BlockPos.MutableBlockPos currentPos = new BlockPos.MutableBlockPos(brokenPos.getX(), brokenPos.getY() + 1, brokenPos.getZ());
        
        for (int i = 0; i < 8; i++) {
            BlockState upState = world.getBlockState(currentPos);
            if (upState.isAir()) {
                currentPos.setY(currentPos.getY() + 1);
                continue;
            }

            if (upState.is(Blocks.BEDROCK) || upState.is(Blocks.OBSIDIAN) || upState.is(Blocks.BARRIER) || upState.hasBlockEntity() || !upState.getFluidState().isEmpty()) {
                break;
            }

            boolean supported = isSupported(world, currentPos);
            if (supported) break;

            // currentPos is mutable and advanced afterwards, so fall receives an immutable copy.
            FallingBlockEntity falling = FallingBlockEntity.fall(world, currentPos.immutable(), upState);
            if (falling != null) {
                falling.time = 1;
                // Falling blocks deal 1 damage per block fallen, capped at 10.
                falling.setHurtsEntities(1.0F, 10);
            }
            currentPos.setY(currentPos.getY() + 1);
        }
    }

    private static boolean isSupported(Level world, BlockPos pos) {
        // Only the four horizontal neighbours count as support; the blocks above and below are
        // never checked.
        BlockPos[] neighbors = new BlockPos[] { pos.north(), pos.south(), pos.east(), pos.west() };
        for (BlockPos neighbor : neighbors) {
            BlockState state = world.getBlockState(neighbor);
            // Air, non-solid-render blocks, sand and gravel never count as support.
            if (!state.isAir() && state.isSolidRender() && !state.is(Blocks.SAND) && !state.is(Blocks.GRAVEL)) {
                return true;
            }
        }
        return false;
    }
}
