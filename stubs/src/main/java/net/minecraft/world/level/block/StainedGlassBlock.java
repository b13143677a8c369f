// Stand-in for Minecraft's StainedGlassBlock.
package net.minecraft.world.level.block;

public class StainedGlassBlock extends Block {
    /**
     * Takes no dye color, unlike Minecraft's.
     */
    public StainedGlassBlock(Properties properties) {
        super(properties);
    }
}
