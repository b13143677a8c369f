/*
 * Recomputes the tint colors of a block display after vanilla fills its render state, but only for
 * block states that GrassPhysicsManager.shouldInteract accepts. Each tint source is sampled at the
 * display's position in the client level. Because the handler runs at the tail, it overwrites
 * vanilla's colors, and each early return leaves those colors as they were.
 */
package com.alralor.mc.client.mixin;

import com.alralor.mc.GrassPhysicsManager;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.BlockDisplayEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.renderer.entity.DisplayRenderer$BlockDisplayRenderer")
public class BlockDisplayRendererMixin {

    @Inject(
            method = "extractRenderState(Lnet/minecraft/world/entity/Display$BlockDisplay;Lnet/minecraft/client/renderer/entity/state/BlockDisplayEntityRenderState;F)V",
            at = @At("TAIL")
    )
    private void physicsMC$fixBiomeTints(Display.BlockDisplay entity, BlockDisplayEntityRenderState state, float partialTick, CallbackInfo ci) {
        // Layers are overwritten in place through this list, one color per layer index.
        IntList tintLayers = state.blockModel.tintLayers();
        Display.BlockDisplay.BlockRenderState inner = entity.blockRenderState();
        if (inner == null) return;

        BlockState blockState = inner.blockState();
        if (!GrassPhysicsManager.shouldInteract(blockState)) return;

        if (tintLayers.isEmpty()) return;

        ClientLevel clientLevel = Minecraft.getInstance().level;
        if (clientLevel == null) return;

        BlockPos pos = entity.blockPosition();
        // For the upper half of a double plant, the color is sampled one block above the display's
        // own position.
        if (blockState.hasProperty(DoublePlantBlock.HALF) && blockState.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER) {
            pos = pos.above();
        }

        List<BlockTintSource> tintSources = Minecraft.getInstance().getBlockColors().getTintSources(blockState);
        
        // Layers with a matching entry in the source list take their color from it. Any layers
        // beyond that are looked up one by one with getTintSource; with 3 layers and 2 sources,
        // index 2 is looked up this way. A null source leaves that layer's color unchanged.
        int tintsToApply = Math.min(tintLayers.size(), tintSources.size());
        for (int i = 0; i < tintsToApply; i++) {
            BlockTintSource tint = tintSources.get(i);
            if (tint != null) {
                int color = tint.colorInWorld(blockState, clientLevel, pos);
                // OR-ing sets the alpha byte to 255, so 0x48B518 is stored as 0xFF48B518.
                tintLayers.set(i, color | 0xFF000000);
            }
        }

        for (int i = tintsToApply; i < tintLayers.size(); i++) {
            BlockTintSource tint = Minecraft.getInstance().getBlockColors().getTintSource(blockState, i);
            if (tint != null) {
                int color = tint.colorInWorld(blockState, clientLevel, pos);
                tintLayers.set(i, color | 0xFF000000);
            }
        }
    }
}
