package com.alralor.mc.mixin;

import com.alralor.mc.ImpactPhysicsManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listens to server-side explosion processing. Before vanilla interacts with
 * the target blocks, the explosion center, target block list and radius are
 * handed to ImpactPhysicsManager.
 */
@Mixin(ServerExplosion.class)
public class ServerExplosionMixin {

    @Shadow private ServerLevel level;
    @Shadow private Vec3 center;
    @Shadow private float radius;

    /**
     * Runs at HEAD, so targetBlocks still holds the blocks before vanilla destroys them. It is not
     * cancellable, so vanilla still runs afterwards.
     */
    @Inject(method = "interactWithBlocks", at = @At("HEAD"))
    private void physics$spawnExplosionImpacts(List<BlockPos> targetBlocks, CallbackInfo ci) {
        // BlockPos.containing floors the center to the block it lies in.
        ImpactPhysicsManager.explosionImpact(level, BlockPos.containing(center), targetBlocks, radius);
    }
}
