// Stand-in for Minecraft's LivingEntity: the player here; the console's tp is walked in the next tick.
package net.minecraft.world.entity;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private Vec3 walk = Vec3.ZERO;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void walkTo(double x, double y, double z) {
        walk = new Vec3(x - getX(), y - getY(), z - getZ());
    }

    public void jumpInLiquid(TagKey<Fluid> fluidTag) {
        setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
    }

    @Override
    public void tick() {
        super.tick();
        setPos(getX() + walk.x, getY() + walk.y, getZ() + walk.z);
        setDeltaMovement(walk.x, getDeltaMovement().y * 0.8, walk.z);
        walk = Vec3.ZERO;
    }
}
