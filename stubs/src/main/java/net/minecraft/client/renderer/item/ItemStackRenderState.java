// Stand-in for Minecraft's ItemStackRenderState: an item's model; a plant's item is a flat sprite, a block's a cube.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class ItemStackRenderState {
    private static final AABB FLAT = new AABB(-0.25, 0.0, -0.03125, 0.25, 0.5, 0.03125);
    private static final AABB CUBE = new AABB(-0.125, 0.0, -0.125, 0.125, 0.25, 0.125);

    private ItemStack stack = ItemStack.EMPTY;

    public void update(ItemStack stack) {
        this.stack = stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /**
     * Fixed boxes; the game measures the model.
     */
    public AABB getModelBoundingBox() {
        return stack.getBlock().properties.cross ? FLAT : CUBE;
    }
}
