/*
 * Runs at the head of Block.playerDestroy on the server. A broken log starts a tree fall and the
 * vanilla method carries on. Any other block goes to the cave-in handler, and a true answer from
 * that handler cancels the rest of playerDestroy.
 */
package com.alralor.mc.mixin;

import com.alralor.mc.BlockPhysicsHandler;
import com.alralor.mc.TreePhysicsManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands a player's block break to the tree felling and the cave-in physics.
 */
@Mixin(Block.class)
public class BlockMixin {

    @Inject(method = "playerDestroy", at = @At("HEAD"), cancellable = true)
    private void physics$onPlayerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool, CallbackInfo ci) {
        // Client levels return here, with neither a tree fall nor a cave-in.
        if (!(level instanceof ServerLevel serverLevel)) return;

        if (state.is(BlockTags.LOGS)) {
            TreePhysicsManager.startTreeFall(serverLevel, pos, player);
        } else if (BlockPhysicsHandler.handleBlockBreak(level, pos, state, blockEntity, tool)) {
            // Cancelling skips everything vanilla playerDestroy would still do, its drops
            // included.
            ci.cancel();
        }
    }
}
