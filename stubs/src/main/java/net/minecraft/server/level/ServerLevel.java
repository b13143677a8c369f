// Stand-in for Minecraft's ServerLevel: stores blocks per position and ticks entities; prints every change.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public List<Entity> entities() {
        return entities;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        if (getBlockState(pos).equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        System.out.println("block " + pos + " " + state);
        state.getBlock().onPlace(state, this, pos);
        return true;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        System.out.println("+ " + entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        System.out.println("- " + entity);
    }

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + pos);
    }

    // Prints the particles and sends them to the client, which spreads them as the game does.
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        System.out.println("particle " + options + " x" + count + " at " + new Vec3(x, y, z));
        ClientLevel client = Minecraft.getInstance().level;
        if (client == null || client.server != this) return count;
        Random random = client.getRandom();
        if (count == 0) {
            client.addParticle(options, x, y, z, xDist * speed, yDist * speed, zDist * speed);
        }
        for (int i = 0; i < count; i++) {
            client.addParticle(options, x + random.nextGaussian() * xDist, y + random.nextGaussian() * yDist, z + random.nextGaussian() * zDist,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
        // Returns count, unlike Minecraft, which returns how many players the particles were sent
        // to.
        return count;
    }

    public void tick() {
        for (Entity entity : entities) {
            if (entity.isAlive()) entity.tick();
        }
    }
}
