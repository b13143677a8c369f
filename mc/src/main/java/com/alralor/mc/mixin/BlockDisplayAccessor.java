/*
 * Mixin accessor that exposes the block display entity's internal block-state setter so callers
 * can change the block it renders.
 */
package com.alralor.mc.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.BlockDisplay.class)
public interface BlockDisplayAccessor {

    @Invoker("setBlockState")
    void invokeSetBlockState(BlockState state);
}
