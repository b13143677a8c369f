// Stand-in for Minecraft's FallingBlockEntity: falls, and on the tick after it comes to rest places its block (or drops it).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState blockState;
    public int time;

    public FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState) {
        super(EntityType.FALLING_BLOCK, level);
        this.blockState = blockState;
        moveTo(x, y, z);
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    /**
     * The body is empty, so a falling block never damages anything it lands on; Minecraft's
     * version turns on entity damage with these values.
     */
    public void setHurtsEntities(float fallDamagePerDistance, int fallDamageMax) {
    }

    @Override
    public void tick() {
        if (onGround()) {
            BlockPos pos = blockPosition();
            if (level().getBlockState(pos).blocksMotion()) {
                Block.dropResources(blockState, level(), pos);
            } else {
                level().setBlock(pos, blockState, 3);
            }
            discard();
            return;
        }
        super.tick();
        time++;
        applyGravityAndMove(0.04);
    }

    @Override
    public String toString() {
        return super.toString() + " " + blockState;
    }
}
