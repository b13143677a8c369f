// Stand-in for Minecraft's EntityType: the entity kinds of the stand-in game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>("falling_block", 0.98F);
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = new EntityType<>("block_display", 0.0F);

    private final String name;
    private final float width;

    /**
     * Only a width is kept; Minecraft's types also carry a height.
     */
    private EntityType(String name, float width) {
        this.name = name;
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return name;
    }
}
