// Stand-in for Minecraft's ItemStack: one block's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Holds one block and no count, unlike Minecraft's ItemStack.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Blocks.AIR);

    private final Block block;

    public ItemStack(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isEmpty() {
        return block == Blocks.AIR;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
