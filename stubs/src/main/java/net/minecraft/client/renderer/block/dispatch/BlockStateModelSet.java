// Stand-in for Minecraft's BlockStateModelSet: plants are two crossed quads, tinted where the plant has a tint; other blocks draw nothing here.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockStateModelSet {
    public BlockStateModel get(BlockState state) {
        if (!state.getBlock().properties.cross) return new BlockStateModel(List.of());
        var material = new BakedQuad.MaterialInfo(RenderType.CUTOUT, Minecraft.getInstance().getBlockColors().getTintSources(state).isEmpty() ? -1 : 0);
        return new BlockStateModel(List.of(new BlockStateModelPart(List.of(
                crossQuad(0, 0, 1, 1, Direction.NORTH, material),
                crossQuad(0, 1, 1, 0, Direction.EAST, material)))));
    }

    /**
     * Builds one full-height diagonal quad between two corners, with UVs spanning 0 to 1 rather
     * than an atlas sprite's range.
     */
    private static BakedQuad crossQuad(float x0, float z0, float x1, float z1, Direction direction, BakedQuad.MaterialInfo material) {
        return new BakedQuad(new Vector3f(x0, 1, z0), new Vector3f(x0, 0, z0), new Vector3f(x1, 0, z1), new Vector3f(x1, 1, z1),
                UVPair.pack(0, 0), UVPair.pack(0, 1), UVPair.pack(1, 1), UVPair.pack(1, 0), direction, material);
    }
}
