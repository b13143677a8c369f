/*
 * Adds two landing behaviours to server-side falling blocks, chosen by a per-entity shatter flag
 * set through ShatterableFallingBlock. Before the vanilla tick, a flagged block that is on the
 * ground drops its loot, spawns glass shards or debris and particles, and is discarded. An
 * unflagged block reports a single impact to ImpactPhysicsManager. Each hook ends by storing the
 * vertical velocity, which the next tick uses as the landing speed.
 */
package com.alralor.mc.mixin;

import com.alralor.mc.BlockDebrisManager;
import com.alralor.mc.BlockPhysicsHandler;
import com.alralor.mc.GlassShatterManager;
import com.alralor.mc.ImpactPhysicsManager;
import com.alralor.mc.ShatterableFallingBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FallingBlockEntity.class)
public abstract class FallingBlockEntityMixin extends Entity implements ShatterableFallingBlock {

    @Unique
    private boolean physics$shatter = false;

    /**
     * Holds last tick's vertical velocity; the landing tick reads this instead of the current
     * value.
     */
    @Unique
    private double physics$previousYVelocity = 0.0;

    @Unique
    private boolean physics$impactPlayed = false;

    @Shadow public abstract BlockState getBlockState();

    public FallingBlockEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void physics$setShatter(boolean shatter) {
        this.physics$shatter = shatter;
    }

    @Override
    public boolean physics$shouldShatter() {
        return this.physics$shatter;
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void onTick(CallbackInfo ci) {
        if (this.level().isClientSide()) return;

        // Collision
        if (this.onGround() && this.physics$shatter) {
            BlockState state = this.getBlockState();
            BlockPos pos = this.blockPosition();

            this.level().playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.BLOCKS, 1.0F, 1.0F);

            Block.dropResources(state, this.level(), pos);
            BlockPhysicsHandler.flingDroppedItems(this.level(), pos);

            if (GlassShatterManager.isGlassLike(state)) {
                // The shard speed is 2.2 times the landing speed with a floor of 1.2, so a landing
                // at -0.4 per tick gives max(1.2, 0.88) = 1.2, while -1.0 gives 2.2.
                GlassShatterManager.shatter(this.level(), pos, state,
                        Math.max(1.2, Math.abs(this.physics$previousYVelocity) * 2.2));
            } else {
                BlockDebrisManager.spawnDebris(this.level(), pos, state);
            }
            BlockPhysicsHandler.spawnDenseParticles(this.level(), this.getX(), this.getY() + 0.5, this.getZ(), state);

            this.discard();
            // Cancelling skips the vanilla tick for the entity that was just discarded, so its
            // normal landing logic does not run as well.
            ci.cancel();
            return;
        } else if (this.onGround() && !this.physics$impactPlayed
                && this.level() instanceof ServerLevel serverLevel) {
            this.physics$impactPlayed = true;
            ImpactPhysicsManager.fallingBlockImpact(
                    serverLevel, this.blockPosition(), this.getBlockState(),
                    Math.abs(this.physics$previousYVelocity)
            );
        }

        this.physics$previousYVelocity = this.getDeltaMovement().y();
    }
}
