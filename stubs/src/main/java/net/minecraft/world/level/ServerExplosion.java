// Stand-in for Minecraft's ServerExplosion: removes the blocks in its radius, save blast-proof ones and fluids.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerExplosion {
    private final ServerLevel level;
    private final Vec3 center;
    private final float radius;

    public ServerExplosion(ServerLevel level, Vec3 center, float radius) {
        this.level = level;
        this.center = center;
        this.radius = radius;
    }

    public void explode() {
        System.out.println("explosion at " + center + " radius " + radius);
        List<BlockPos> blocks = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        BlockPos origin = BlockPos.containing(center);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    BlockPos pos = origin.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // Uses a plain sphere and three excluded blocks, where Minecraft casts rays
                    // that weaken by each block's blast resistance.
                    if (x * x + y * y + z * z <= radius * radius && !state.isAir() && state.getFluidState().isEmpty()
                            && !state.is(Blocks.BEDROCK) && !state.is(Blocks.OBSIDIAN) && !state.is(Blocks.BARRIER)) {
                        blocks.add(pos);
                    }
                }
            }
        }
        interactWithBlocks(blocks);
    }

    private void interactWithBlocks(List<BlockPos> blocks) {
        for (BlockPos pos : blocks) {
            level.destroyBlock(pos, level.getRandom().nextFloat() < 1.0F / radius);
        }
    }
}
