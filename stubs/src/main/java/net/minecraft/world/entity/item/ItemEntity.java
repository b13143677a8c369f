// Stand-in for Minecraft's ItemEntity: a dropped item that falls and rests on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;
    public final float bobOffs = random.nextFloat() * (float) Math.PI * 2.0F;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        moveTo(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /**
     * Unlike Minecraft's item entity, this one never despawns or merges with nearby stacks.
     */
    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        applyGravityAndMove(0.04);
        if (onGround()) setDeltaMovement(getDeltaMovement().x() * 0.5, getDeltaMovement().y(), getDeltaMovement().z() * 0.5);
    }

    @Override
    public String toString() {
        return super.toString() + " " + item;
    }
}
