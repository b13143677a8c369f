// Stand-in for Minecraft's ItemEntityRenderer: a dropped item bobs and spins.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity, ItemEntityRenderState> {
    private final RandomSource random = RandomSource.create();

    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void extractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bobOffset = entity.bobOffs;
        state.item.update(entity.getItem());
    }

    @Override
    public void submit(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        if (!state.item.isEmpty()) {
            poseStack.pushPose();
            AABB box = state.item.getModelBoundingBox();
            poseStack.translate(0.0F, Mth.sin(state.ageInTicks / 10.0F + state.bobOffset) * 0.1F + 0.1F - (float) box.minY + 0.0625F, 0.0F);
            poseStack.mulPose(Axis.YP.rotation(state.ageInTicks / 20.0F + state.bobOffset));
            submitMultipleFromCount(poseStack, submitNodeCollector, state.lightCoords, state, random, box);
            poseStack.popPose();
        }
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /**
     * Submits the item once and ignores random and box, unlike Minecraft, which draws several
     * slightly offset copies depending on the stack's count.
     */
    public static void submitMultipleFromCount(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, ItemEntityRenderState state, RandomSource random, AABB box) {
        collector.submitItem(poseStack, state.item, lightCoords);
    }
}
