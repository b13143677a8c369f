// Stand-in for Minecraft's Block: a block type with the few properties the stand-in game needs.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    public final Properties properties;
    protected BlockState defaultState;

    public Block(Properties properties) {
        this.properties = properties;
        this.defaultState = new BlockState(this, Map.of());
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        // Drops exactly one item of the block itself, where Minecraft rolls the block's loot
        // table.
        if (!(level instanceof ServerLevel) || state.isAir() || !state.getFluidState().isEmpty()) return;
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock()));
        item.setDeltaMovement(level.getRandom().nextDouble() * 0.2 - 0.1, 0.2, level.getRandom().nextDouble() * 0.2 - 0.1);
        level.addFreshEntity(item);
    }

    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        dropResources(state, level, pos);
    }

    public void onPlace(BlockState state, Level level, BlockPos pos) {
    }

    @Override
    public String toString() {
        // Gives just the path, such as stone, where Minecraft prints Block{minecraft:stone}.
        return BuiltInRegistries.BLOCK.getKey(this).path();
    }

    /**
     * Tags are stored here on each block, where Minecraft loads block tags from data packs.
     */
    public static class Properties {
        public boolean solidRender = true, collides = true, cross, blockEntity;
        public SoundType sound = SoundType.STONE;
        public Fluid fluid = Fluids.EMPTY;
        public final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties noOcclusion() {
            solidRender = false;
            return this;
        }

        /** Not solid, no collision, drawn as two crossed quads. */
        public Properties plant() {
            noOcclusion().collides = false;
            cross = true;
            sound = SoundType.GRASS;
            return this;
        }

        public Properties sound(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties tag(TagKey<Block> tag) {
            tags.add(tag);
            return this;
        }
    }
}
