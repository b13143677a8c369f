// Stand-in for Minecraft's Entity: position, motion, ticking; entities that fall rest on blocks that stop motion.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    protected final RandomSource random = RandomSource.create();
    public double xo, yo, zo;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, removed, noGravity;
    public int tickCount;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        if (removed) return;
        removed = true;
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isSpectator() {
        return false;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        // Height equals the width, at least 0.1, while Minecraft takes height from the entity
        // type's dimensions.
        return new AABB(x - half, y, z - half, x + half, y + Math.max(getBbWidth(), 0.1), z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        tickCount++;
    }

    // Falls with the given gravity and air drag; comes to rest on top of a block that stops motion.
    protected void applyGravityAndMove(double gravity) {
        Vec3 motion = noGravity ? deltaMovement : deltaMovement.add(0, -gravity, 0);
        double newY = y + motion.y;
        onGround = false;
        if (motion.y <= 0) {
            // Checks only the single block column under the new x and z, unlike Minecraft, which
            // collides the whole bounding box on every axis.
            for (int by = Mth.floor(y - 1.0E-4); by >= Mth.floor(newY); by--) {
                if (level.getBlockState(BlockPos.containing(x + motion.x, by, z + motion.z)).blocksMotion()) {
                    newY = by + 1;
                    onGround = true;
                    motion = new Vec3(motion.x, 0, motion.z);
                    break;
                }
            }
        }
        setPos(x + motion.x, newY, z + motion.z);
        deltaMovement = new Vec3(motion.x * 0.98, motion.y * 0.98, motion.z * 0.98);
    }

    @Override
    public String toString() {
        return type + " #" + id + " at " + position();
    }
}
