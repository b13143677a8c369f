// Stand-in for Minecraft's DoublePlantBlock: a two-block-tall plant with a lower and an upper half.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoublePlantBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half");

    public DoublePlantBlock(Properties properties) {
        super(properties);
        defaultState = defaultState.setValue(HALF, DoubleBlockHalf.LOWER);
    }

    // Placing the lower half places the whole plant.
    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos) {
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER && level.getBlockState(pos.above()).isAir()) {
            level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);
        }
    }
}
