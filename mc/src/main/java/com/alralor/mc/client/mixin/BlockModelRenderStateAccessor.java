/*
 * Mixin accessor that gets and sets the renderType field of BlockModelRenderState, so other code
 * can read or replace a model's render type.
 */
package com.alralor.mc.client.mixin;

import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockModelRenderState.class)
public interface BlockModelRenderStateAccessor {
    @Accessor("renderType")
    void setRenderType(RenderType renderType);

    @Accessor("renderType")
    RenderType getRenderType();
}
