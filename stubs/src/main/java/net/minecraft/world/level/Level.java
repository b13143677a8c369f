// Stand-in for Minecraft's Level: blocks, entities, light, sounds and particles of a world.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockAndTintGetter {
    private final RandomSource random = RandomSource.create();

    public abstract boolean isClientSide();

    public abstract List<Entity> entities();

    public RandomSource getRandom() {
        return random;
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    // Sky light is full where nothing solid stands above; there are no light sources.
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return 0;
        // Gives only 0 or 15 and checks only up to y 319; Minecraft's light engine spreads light
        // and fades it level by level.
        for (int y = pos.getY() + 1; y < 320; y++) {
            if (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isSolidRender()) return 0;
        }
        return 15;
    }

    /**
     * Does nothing and returns false unless a subclass overrides it; Minecraft's Level writes the
     * block into its chunk.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return false;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Adds nothing and returns false unless overridden.
     */
    public boolean addFreshEntity(Entity entity) {
        return false;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.getX(), e.getY(), e.getZ()) && predicate.test(e)).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }
}
