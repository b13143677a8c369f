/*
 * Spawns water waves from living entities through WaterWaveManager.spawnJumpWave. Any living
 * entity that jumps in water spawns one each time. A player moving horizontally in water spawns
 * them at random, and standing still spawns none.
 */
package com.alralor.mc.mixin;

import com.alralor.mc.WaterWaveManager;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {

    public LivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    // Jump wave — triggered when jumping from water surface
    @Inject(method = "jumpInLiquid", at = @At("HEAD"))
    private void onJumpInLiquid(TagKey<Fluid> fluidTag, CallbackInfo ci) {
        // Only the water tag spawns a wave; any other fluid tag passed to jumpInLiquid is ignored.
        if (fluidTag.equals(FluidTags.WATER)) {
            WaterWaveManager.spawnJumpWave(this.level(), this);
        }
    }

    // Walking wave — triggered by a player's horizontal movement in water
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        Level level = this.level();
        // The cast to Object is needed because the mixin class is not a Player subtype at compile
        // time.
        if (!((Object) this instanceof Player) || !this.isInWater()) return;

        double vx = this.getDeltaMovement().x();
        double vz = this.getDeltaMovement().z();
        double speedSq = vx * vx + vz * vz;
        // The threshold is about 0.045 blocks per tick of horizontal speed (the square root of
        // 0.002). Above it, a 1-in-12 roll each tick gives a wave roughly every 12 ticks.
        if (speedSq > 0.002 && this.random.nextInt(12) == 0) {
            WaterWaveManager.spawnJumpWave(level, this);
        }
    }
}
