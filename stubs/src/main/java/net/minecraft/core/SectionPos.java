// Stand-in for Minecraft's SectionPos: the 16x16x16 section a block lies in.
package net.minecraft.core;

public record SectionPos(int x, int y, int z) {
    public static int blockToSectionCoord(int coord) {
        return coord >> 4;
    }

    public static SectionPos of(BlockPos pos) {
        return new SectionPos(blockToSectionCoord(pos.getX()), blockToSectionCoord(pos.getY()), blockToSectionCoord(pos.getZ()));
    }
}
