// Stand-in for Minecraft's DisplayRenderer: a block display's model gets the block's default tint colours.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.entity.state.BlockDisplayEntityRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;

public abstract class DisplayRenderer<T extends Display, S extends EntityRenderState> extends EntityRenderer<T, S> {
    protected DisplayRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static class BlockDisplayRenderer extends DisplayRenderer<Display.BlockDisplay, BlockDisplayEntityRenderState> {
        public BlockDisplayRenderer(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public void extractRenderState(Display.BlockDisplay entity, BlockDisplayEntityRenderState state, float partialTick) {
            super.extractRenderState(entity, state, partialTick);
            BlockState blockState = entity.blockRenderState().blockState();
            state.blockState = blockState;
            state.blockModel.tintLayers().clear();
            for (BlockTintSource tint : Minecraft.getInstance().getBlockColors().getTintSources(blockState)) {
                state.blockModel.tintLayers().add(tint.color(blockState) | 0xFF000000);
            }
        }
    }
}
