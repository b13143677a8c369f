/*
 * Adds two per-state fields to ItemEntityRenderState so it can serve as a PhysicsItemRenderState:
 * a ground flag and a fixed yaw. ItemEntityRendererMixin writes both during render-state
 * extraction and reads them back when it submits the item.
 */
package com.alralor.mc.client.mixin;

import com.alralor.mc.client.PhysicsItemRenderState;

import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemEntityRenderState.class)
public class ItemEntityRenderStateMixin implements PhysicsItemRenderState {
    @Unique
    private boolean physics$onGround;
    @Unique
    private float physics$randomYaw;

    @Override
    public boolean physics$isOnGround() {
        return this.physics$onGround;
    }

    @Override
    public void physics$setOnGround(boolean onGround) {
        this.physics$onGround = onGround;
    }

    @Override
    public float physics$getRandomYaw() {
        return this.physics$randomYaw;
    }

    @Override
    public void physics$setRandomYaw(float randomYaw) {
        this.physics$randomYaw = randomYaw;
    }
}
