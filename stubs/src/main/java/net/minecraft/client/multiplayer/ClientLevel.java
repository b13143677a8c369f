// Stand-in for Minecraft's ClientLevel: shows the server's blocks and entities, overridden by block updates the player receives.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public final ServerLevel server;
    private final Map<BlockPos, BlockState> updates = new HashMap<>();

    public ClientLevel(ServerLevel server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    /**
     * Returns the server's own Entity objects, whereas Minecraft's client keeps its own entity
     * copies synced by packets.
     */
    @Override
    public List<Entity> entities() {
        return server.entities();
    }

    public Iterable<Entity> entitiesForRendering() {
        return server.entities();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState updated = updates.get(pos);
        return updated != null ? updated : server.getBlockState(pos);
    }

    public Set<BlockPos> positions() {
        Set<BlockPos> positions = new HashSet<>(server.blocks.keySet());
        positions.addAll(updates.keySet());
        return positions;
    }

    public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
        updates.put(packet.pos(), packet.blockState());
        SectionPos section = SectionPos.of(packet.pos());
        setSectionDirtyWithNeighbors(section.x(), section.y(), section.z());
    }

    /**
     * Goes straight to the particle engine, without the camera-distance and particle-setting
     * checks Minecraft applies first.
     */
    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.getInstance().particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }

    public void setSectionDirtyWithNeighbors(int x, int y, int z) {
        Minecraft.getInstance().levelRenderer.setSectionDirtyWithNeighbors(x, y, z);
    }
}
