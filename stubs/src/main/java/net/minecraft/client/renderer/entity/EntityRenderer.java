// Stand-in for Minecraft's EntityRenderer: extracts an entity's render state, then submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        // Block light is always 0 here, whereas Minecraft packs the entity's real block light too.
        state.lightCoords = LightCoordsUtil.pack(0, entity.level().getBrightness(LightLayer.SKY, entity.blockPosition()));
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
    }
}
