// Stand-in for Minecraft's SubmitNodeCollector: collects what a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public interface SubmitNodeCollector {
    void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords);
}
