// Stand-in for Minecraft's BlockDisplayEntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.world.level.block.state.BlockState;

public class BlockDisplayEntityRenderState extends EntityRenderState {
    public final BlockModelRenderState blockModel = new BlockModelRenderState();
    public BlockState blockState;
}
