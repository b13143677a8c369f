// Stand-in for Minecraft's BlockModelRenderState: a block model ready to draw, with its tint colours.
package net.minecraft.client.renderer.block;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.client.renderer.rendertype.RenderType;

public class BlockModelRenderState {
    private final IntList tintLayers = new IntArrayList();
    private RenderType renderType = RenderType.CUTOUT;

    public IntList tintLayers() {
        return tintLayers;
    }
}
