// Stand-in for Minecraft's QuadInstance: the per-quad colour a block quad is drawn with.
package com.mojang.blaze3d.vertex;

public record QuadInstance(int color) {
}
