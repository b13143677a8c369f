// Stand-in for Minecraft's ClientboundBlockUpdatePacket: tells a client what block stands at a position.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState blockState) {
}
