// Stand-in for Minecraft's Display entities: a transformed block drawn at a position, no physics of its own.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    private static final EntityDataAccessor<Integer> DATA_BRIGHTNESS_OVERRIDE_ID = new EntityDataAccessor<>(0);

    private Transformation transformation;
    private int transformationInterpolationDuration;
    private int posRotInterpolationDuration;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    private void setTransformationInterpolationDuration(int duration) {
        this.transformationInterpolationDuration = duration;
    }

    private void setPosRotInterpolationDuration(int duration) {
        this.posRotInterpolationDuration = duration;
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState = Blocks.AIR.defaultBlockState();

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        // The block_state a summon command gives.
        public void readAdditionalSaveData(BlockState blockState) {
            // Minecraft's method reads this from saved entity data rather than taking a block
            // state.
            setBlockState(blockState);
        }

        public BlockRenderState blockRenderState() {
            return new BlockRenderState(blockState);
        }

        @Override
        public String toString() {
            return super.toString() + " " + blockState;
        }

        public record BlockRenderState(BlockState blockState) {
        }
    }
}
