// Stand-in for Minecraft's ModelBlockRenderer: puts a block quad, with its tint from the world, into a chunk mesh.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.QuadInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBlockRenderer {
    public void putQuadWithTint(BlockQuadOutput output, float x, float y, float z, BlockAndTintGetter level, BlockState state, BlockPos pos, BakedQuad quad) {
        int tintIndex = quad.materialInfo().tintIndex();
        BlockTintSource tint = tintIndex == -1 ? null : Minecraft.getInstance().getBlockColors().getTintSource(state, tintIndex);
        // Applies only the tint here, with no shading or ambient occlusion.
        output.put(x, y, z, quad, new QuadInstance(tint == null ? -1 : tint.colorInWorld(state, level, pos) | 0xFF000000));
    }
}
