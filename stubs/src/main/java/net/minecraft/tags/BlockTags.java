// Stand-in for Minecraft's BlockTags: the block tags the project reads.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> LOGS = TagKey.create("logs");
    public static final TagKey<Block> LEAVES = TagKey.create("leaves");
    public static final TagKey<Block> PLANKS = TagKey.create("planks");
    public static final TagKey<Block> SAND = TagKey.create("sand");
}
