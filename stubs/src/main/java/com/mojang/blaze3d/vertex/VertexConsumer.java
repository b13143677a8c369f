// Stand-in for Minecraft's VertexConsumer: receives the vertices that are drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /**
     * Unlike Minecraft's, this is the only method.
     */
    void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ);
}
