// Stand-in for Minecraft's FluidState: a block's fluid; every fluid block here is a source.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public record FluidState(Fluid fluid) {
    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid.tags.contains(tag);
    }

    public float getHeight(Level level, BlockPos pos) {
        return isEmpty() ? 0.0F : 8.0F / 9.0F;
    }
}
