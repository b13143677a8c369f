/*
 * Spawns water-wave particle rings around players and other entities at the water surface. Each
 * tickAll call runs tickPlayer for every player in every level, using per-UUID PlayerWaterState
 * kept between calls, then drops state for UUIDs no longer in the player list. tickPlayer fires a
 * two-ring burst when a player enters water or starts rising, otherwise a single ripple while
 * moving horizontally, with cooldowns counted in calls. spawnJumpWave triggers a burst for any
 * entity, sending particles on the server or adding them locally on the client.
 */
package com.alralor.mc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class WaterWaveManager {
    /**
     * Entries are created lazily by tickPlayer and removed by tickAll or clearAll.
     */
    private static final Map<UUID, PlayerWaterState> playerStates = new HashMap<>();

    private static class PlayerWaterState {
        boolean wasInWater;
        /**
         * Last call's vertical velocity, used to detect the start of an upward push.
         */
        double previousYVelocity;
        int jumpCooldown;
        int movementRippleCooldown;
    }

    public static void tickAll(MinecraftServer server) {
        for (ServerLevel world : server.getAllLevels()) {
            for (ServerPlayer player : world.players()) {
                tickPlayer(world, player);
            }
        }

        // Runs after every player is ticked, so only players who left the server lose their state.
        Iterator<UUID> iterator = playerStates.keySet().iterator();
        while (iterator.hasNext()) {
            UUID id = iterator.next();
            if (server.getPlayerList().getPlayer(id) == null) {
                iterator.remove();
            }
        }
    }

    private static void tickPlayer(ServerLevel world, ServerPlayer player) {
        PlayerWaterState state = playerStates.computeIfAbsent(player.getUUID(), id -> new PlayerWaterState());
        // The block scan also catches players standing over water where isInWater is false.
        boolean inWater = player.isInWater() || isTouchingWater(world, player.getX(), player.getY(), player.getZ());

        // Cooldowns count down even out of water, so a player who leaves and re-enters is not
        // locked out.
        if (state.jumpCooldown > 0) {
            state.jumpCooldown--;
        }
        if (state.movementRippleCooldown > 0) {
            state.movementRippleCooldown--;
        }

        // Resetting wasInWater makes the next water contact count as an entry; velocity is still
        // recorded so the rise test compares against a current value.
        if (!inWater || player.isSpectator()) {
            state.wasInWater = false;
            state.previousYVelocity = player.getDeltaMovement().y();
            return;
        }

        double yVelocity = player.getDeltaMovement().y();
        double xVelocity = player.getDeltaMovement().x();
        double zVelocity = player.getDeltaMovement().z();
        double horizontalSpeedSq = xVelocity * xVelocity + zVelocity * zVelocity;
        double surfaceY = findWaterSurface(world, player.getX(), player.getY(), player.getZ());
        // Fires only on the start of a rise: previous -0.01 and now 0.04 is true, while previous
        // 0.03 and now 0.04 is false.
        boolean strongUpwardPush = yVelocity > 0.025 && state.previousYVelocity <= 0.02;
        boolean justEnteredWater = !state.wasInWater;

        // A burst wins over a ripple and also sets the ripple cooldown, so no ripple follows for 5
        // calls.
        if ((strongUpwardPush || justEnteredWater) && state.jumpCooldown == 0) {
            spawnJumpBurst(world, player.getX(), surfaceY, player.getZ(), player.getBbWidth());
            state.jumpCooldown = 8;
            state.movementRippleCooldown = 5;
        } else if (horizontalSpeedSq > 0.004 && state.movementRippleCooldown == 0) {
            spawnMovementRipple(world, player.getX(), surfaceY, player.getZ(), player.getBbWidth());
            state.movementRippleCooldown = 7;
        }

        state.wasInWater = true;
        state.previousYVelocity = yVelocity;
    }

    /**
     * Bypasses the cooldowns and per-player state, so each call spawns a burst.
     */
    public static void spawnJumpWave(Level world, Entity entity) {
        if (!isTouchingWater(world, entity.getX(), entity.getY(), entity.getZ())) {
            return;
        }

        double surfaceY = findWaterSurface(world, entity.getX(), entity.getY(), entity.getZ());

        if (world instanceof ServerLevel serverWorld) {
            spawnJumpBurst(serverWorld, entity.getX(), surfaceY, entity.getZ(), entity.getBbWidth());
        } else if (world.isClientSide()) {
            spawnClientJumpBurst(world, entity.getX(), surfaceY, entity.getZ(), entity.getBbWidth());
        }
    }

    private static boolean isTouchingWater(Level world, double x, double y, double z) {
        // The scan covers five blocks downward from the block containing y+1.2; with y=64.0 that
        // is rows 65 down to 61.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y + 1.2, z);
        for (int i = 0; i < 5; i++) {
            if (world.getFluidState(pos).is(FluidTags.WATER)) {
                return true;
            }
            pos.move(Direction.DOWN);
        }
        return false;
    }

    private static double findWaterSurface(Level world, double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y + 1.5, z);
        for (int i = 0; i < 6; i++) {
            FluidState fluidState = world.getFluidState(pos);
            if (fluidState.is(FluidTags.WATER)) {
                // The top of the first water block: its row plus its fluid height, raised by
                // 0.025.
                return pos.getY() + fluidState.getHeight(world, pos) + 0.025;
            }
            pos.move(Direction.DOWN);
        }
        // Falls back to just above the entity's y when no water is found within six blocks of
        // y+1.5.
        return y + 0.05;
    }

    private static void spawnJumpBurst(ServerLevel world, double x, double y, double z, float playerWidth) {
        // The inner ring has radius max(0.45, 0.85·width) and the outer max(0.75, 1.25·width); a
        // width of 0.6 gives 0.51 and 0.75.
        spawnRing(world, x, y, z, Math.max(0.45, playerWidth * 0.85), 12, 0.18);
        spawnRing(world, x, y + 0.01, z, Math.max(0.75, playerWidth * 1.25), 16, 0.32);
        spawnParticle(world, x, y + 0.015, z);
    }

    /**
     * Same geometry as spawnJumpBurst, but particles are added locally rather than sent.
     */
    private static void spawnClientJumpBurst(Level world, double x, double y, double z, float playerWidth) {
        spawnClientRing(world, x, y, z, Math.max(0.45, playerWidth * 0.85), 12, 0.18);
        spawnClientRing(world, x, y + 0.01, z, Math.max(0.75, playerWidth * 1.25), 16, 0.32);
        world.addParticle(PhysicsMC.WATER_WAVE, x, y + 0.015, z, 0.0, 0.0, 0.0);
    }

    private static void spawnMovementRipple(ServerLevel world, double x, double y, double z, float playerWidth) {
        spawnRing(world, x, y, z, Math.max(0.52, playerWidth), 8, 0.12);
    }

    private static void spawnRing(ServerLevel world, double x, double y, double z, double radius, int count, double jitter) {
        // A random starting angle turns the pattern on each call; the points stay evenly spaced, 8
        // points being π/4 apart.
        double angleOffset = world.getRandom().nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < count; i++) {
            double angle = angleOffset + Math.PI * 2.0 * i / count;
            // The radius varies by up to half the jitter either way, so 0.12 gives ±0.06.
            double particleRadius = radius + (world.getRandom().nextDouble() - 0.5) * jitter;
            double px = x + Math.cos(angle) * particleRadius;
            double pz = z + Math.sin(angle) * particleRadius;
            spawnParticle(world, px, y, pz);
        }
    }

    private static void spawnParticle(ServerLevel world, double x, double y, double z) {
        // Count 1 with zero spread and speed puts exactly one particle at the given point.
        world.sendParticles(PhysicsMC.WATER_WAVE, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    private static void spawnClientRing(Level world, double x, double y, double z, double radius, int count, double jitter) {
        double angleOffset = world.getRandom().nextDouble() * Math.PI * 2.0;
        for (int i = 0; i < count; i++) {
            double angle = angleOffset + Math.PI * 2.0 * i / count;
            double particleRadius = radius + (world.getRandom().nextDouble() - 0.5) * jitter;
            double px = x + Math.cos(angle) * particleRadius;
            double pz = z + Math.sin(angle) * particleRadius;
            world.addParticle(PhysicsMC.WATER_WAVE, px, y, pz, 0.0, 0.0, 0.0);
        }
    }

    public static void clearAll() {
        playerStates.clear();
    }
}
