// Stand-in for Minecraft's BlockColors: grass-tinted blocks take the grass colour; the stand-in world is all plains.
package net.minecraft.client.color.block;

import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private static final BlockTintSource GRASS = new BlockTintSource() {
        @Override
        public int color(BlockState state) {
            return 0x48B518;
        }

        @Override
        public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            // Ignores the position, whereas Minecraft blends the biome grass colour around it.
            return 0x91BD59;
        }
    };

    public List<BlockTintSource> getTintSources(BlockState state) {
        boolean grass = state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.SHORT_GRASS) || state.is(Blocks.TALL_GRASS)
                || state.is(Blocks.FERN) || state.is(Blocks.LARGE_FERN);
        return grass ? List.of(GRASS) : List.of();
    }

    public BlockTintSource getTintSource(BlockState state, int index) {
        List<BlockTintSource> sources = getTintSources(state);
        return index < sources.size() ? sources.get(index) : null;
    }
}
