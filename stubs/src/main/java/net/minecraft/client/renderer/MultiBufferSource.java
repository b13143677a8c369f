// Stand-in for Minecraft's MultiBufferSource: counts the vertices drawn and prints them when the batch ends.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.TreeMap;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<String, Integer> vertices = new TreeMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Each vertex call only bumps a count per render type, and the position, colour and
            // other arguments are dropped.
            return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> vertices.merge(renderType.name(), 1, Integer::sum);
        }

        public void endBatch() {
            vertices.forEach((type, count) -> System.out.println("draw " + count + " " + type + " vertices"));
            vertices.clear();
        }
    }
}
