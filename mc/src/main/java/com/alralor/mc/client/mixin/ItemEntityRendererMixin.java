/*
 * Changes how dropped items are drawn: grounded items rest at a yaw fixed by entity ID, with flat
 * ones pitched onto the floor, while airborne items bob and tumble on three axes. Extraction
 * copies the ground flag and yaw into the render state. Submission reads them back, builds the
 * pose, draws the stack and cancels the vanilla submit. If the state is not a
 * PhysicsItemRenderState, the item is treated as airborne with zero yaw.
 */
package com.alralor.mc.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.alralor.mc.client.PhysicsItemRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class ItemEntityRendererMixin extends EntityRenderer<ItemEntity, ItemEntityRenderState> {

    /**
     * Vanilla renderer's random source, passed on so that drawing multiple copies uses the same
     * generator.
     */
    @Shadow private RandomSource random;

    protected ItemEntityRendererMixin(EntityRendererProvider.Context context) {
        super(context);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onExtractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTicks, CallbackInfo ci) {
        if (state instanceof PhysicsItemRenderState stateAccessor) {
            stateAccessor.physics$setOnGround(entity.onGround());
            // Yaw steps by 45 degrees per ID and wraps at 360: ID 3 gives 135, and ID 9 gives 405
            // % 360 = 45.
            stateAccessor.physics$setRandomYaw((entity.getId() * 45) % 360);
        }
    }

    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void onSubmit(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        // Empty stacks fall through to the vanilla submit, because nothing is cancelled for them.
        if (!state.item.isEmpty()) {
            poseStack.pushPose();
            AABB boundingBox = state.item.getModelBoundingBox();
            // Lifts the model so its lowest point sits 1/16 above the entity origin; a box with
            // minY -0.25 gives 0.3125.
            float minOffsetY = -(float)boundingBox.minY + 0.0625F;
            float pitch = 0.0f;

            boolean isOnGround = false;
            float randomAngle = 0.0f;
            
            if (state instanceof PhysicsItemRenderState stateAccessor) {
                isOnGround = stateAccessor.physics$isOnGround();
                randomAngle = stateAccessor.physics$getRandomYaw();
            }

            float roll = 0.0f;
            float bobOffset;
            float ryRotDeg;
            if (isOnGround) {
                bobOffset = 0.0F;
                // Lock yaw based on the item's entity ID for stability
                ryRotDeg = randomAngle;
                
                // Align flatly with ground if it's not a 3D object
                float eDepth = (float)boundingBox.getZsize();
                // A model at most 1/16 deep counts as flat, so it is pitched 90 degrees and raised
                // only 0.015 instead of 0.0625.
                if (eDepth <= 0.0625f) {
                    pitch = 90.0f; // Lie flat against the floor
                    minOffsetY = -(float)boundingBox.minY + 0.015f; // Raise slightly above the floor
                }
            } else {
                // Since sin stays in [-1, 1], the bob ranges from 0 to 0.2, while yaw, pitch and
                // roll advance by 6, 8.5 and 4.8 degrees per tick.
                bobOffset = Mth.sin(state.ageInTicks / 10.0F + state.bobOffset) * 0.1F + 0.1F;
                ryRotDeg = (state.ageInTicks + state.bobOffset) * 6.0F;
                pitch = (state.ageInTicks + state.bobOffset) * 8.5F; // Tilted
                roll = (state.ageInTicks + state.bobOffset) * 4.8F;
            }

            poseStack.translate(0.0F, bobOffset + minOffsetY, 0.0F);
            poseStack.mulPose(Axis.YP.rotation(ryRotDeg * Mth.DEG_TO_RAD));
            // Zero angles skip the rotation, which keeps grounded 3D items upright.
            if (pitch != 0.0f) {
                poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
            }
            if (roll != 0.0f) {
                poseStack.mulPose(Axis.ZP.rotationDegrees(roll));
            }

            ItemEntityRenderer.submitMultipleFromCount(poseStack, submitNodeCollector, state.lightCoords, state, this.random, boundingBox);
            // Popping before super.submit keeps the item transforms out of whatever the base
            // renderer submits.
            poseStack.popPose();
            
            // Call the superclass's (EntityRenderer) submit method, which handles regular entity rendering
            super.submit(state, poseStack, submitNodeCollector, camera);

            // Cancelling stops the vanilla submit from drawing the item a second time.
            ci.cancel();
        }
    }
}
