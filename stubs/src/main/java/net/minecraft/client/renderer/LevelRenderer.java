// Stand-in for Minecraft's LevelRenderer: rebuilds dirty chunk sections and draws one frame, printing what it drew.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.DisplayRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.BlockDisplayEntityRenderState;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class LevelRenderer {
    private record MeshQuad(BlockPos pos, BakedQuad model, BakedQuad drawn) {
    }

    private final Set<SectionPos> dirty = new HashSet<>();
    private final Map<SectionPos, List<MeshQuad>> meshes = new HashMap<>();
    private final ModelBlockRenderer blockRenderer = new ModelBlockRenderer();
    private ItemEntityRenderer itemRenderer;
    private DisplayRenderer.BlockDisplayRenderer blockDisplayRenderer;

    public void setSectionDirtyWithNeighbors(int x, int y, int z) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    dirty.add(new SectionPos(x + dx, y + dy, z + dz));
                }
            }
        }
    }

    public void clear() {
        dirty.clear();
        meshes.clear();
    }

    /**
     * Rebuilds every dirty section during the frame, on the calling thread, by scanning all of the
     * level's block positions, whereas Minecraft compiles sections on worker threads.
     */
    private void compileSections(ClientLevel level) {
        if (dirty.isEmpty()) return;
        dirty.forEach(section -> meshes.put(section, new ArrayList<>()));
        for (BlockPos pos : level.positions()) {
            SectionPos section = SectionPos.of(pos);
            if (!dirty.contains(section)) continue;
            List<MeshQuad> mesh = meshes.get(section);
            BlockState state = level.getBlockState(pos);
            List<BlockStateModelPart> parts = new ArrayList<>();
            Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state).collectParts(RandomSource.create(state.getSeed(pos)), parts);
            for (BlockStateModelPart part : parts) {
                for (BakedQuad quad : part.getQuads(null)) {
                    blockRenderer.putQuadWithTint((x, y, z, drawn, instance) -> mesh.add(new MeshQuad(pos, quad, drawn)),
                            pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, level, state, pos, quad);
                }
            }
        }
        dirty.clear();
    }

    // One frame: chunk meshes, entities, then the loader's after-translucent-terrain event, then particles.
    public void renderLevel(Consumer<MultiBufferSource.BufferSource> afterTranslucentTerrain) {
        Minecraft minecraft = Minecraft.getInstance();
        compileSections(minecraft.level);
        // Draws nothing: prints only those quads whose first vertex differs from the model's,
        // compared against the unmodified model quad.
        meshes.values().forEach(mesh -> mesh.forEach(quad -> {
            Vector3f moved = new Vector3f(quad.drawn().position0()).sub(quad.model().position0());
            if (moved.length() > 1.0E-4F) System.out.printf("draw bent quad at %s top moved (%.3f, %.3f, %.3f)%n", quad.pos(), moved.x, moved.y, moved.z);
        }));
        // Both renderers are made on the first frame with an empty context, whereas Minecraft
        // builds entity renderers on resource reload.
        if (itemRenderer == null) {
            itemRenderer = new ItemEntityRenderer(new EntityRendererProvider.Context());
            blockDisplayRenderer = new DisplayRenderer.BlockDisplayRenderer(new EntityRendererProvider.Context());
        }
        // Only item entities and block displays are handled, and every other entity is skipped.
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof ItemEntity item) {
                ItemEntityRenderState state = new ItemEntityRenderState();
                itemRenderer.extractRenderState(item, state, 0.0F);
                itemRenderer.submit(state, new PoseStack(), (poseStack, stack, light) -> printItemPose(item, poseStack), new CameraRenderState());
            } else if (entity instanceof Display.BlockDisplay display) {
                BlockDisplayEntityRenderState state = new BlockDisplayEntityRenderState();
                blockDisplayRenderer.extractRenderState(display, state, 0.0F);
                if (!state.blockModel.tintLayers().isEmpty()) {
                    System.out.println("draw block_display #" + display.getId() + " " + state.blockState + " tints "
                            + state.blockModel.tintLayers().intStream().mapToObj(Integer::toHexString).toList());
                }
            }
        }
        afterTranslucentTerrain.accept(minecraft.renderBuffers().bufferSource());
        minecraft.particleEngine.render(minecraft.gameRenderer.getMainCamera());
    }

    // Yaw from the model's X axis, pitch from how far its Z axis (a flat item's face normal) is tipped to the vertical.
    private static void printItemPose(ItemEntity item, PoseStack poseStack) {
        Matrix4f pose = poseStack.last().pose();
        Vector3f xAxis = pose.transformDirection(new Vector3f(1, 0, 0));
        Vector3f zAxis = pose.transformDirection(new Vector3f(0, 0, 1));
        double yaw = (Math.toDegrees(Math.atan2(-xAxis.z, xAxis.x)) + 360.0) % 360.0;
        System.out.printf("draw item %s #%d lift %.3f yaw %.1f pitch %.1f%n", item.getItem(), item.getId(), pose.m31(), yaw, Math.toDegrees(Math.asin(-zAxis.y)) + 0.0);
    }
}
