/*
 * Declares paired getters and setters for an on-ground flag and a yaw.
 */
package com.alralor.mc.client;

public interface PhysicsItemRenderState {
    boolean physics$isOnGround();
    void physics$setOnGround(boolean onGround);
    float physics$getRandomYaw();
    void physics$setRandomYaw(float yaw);
}
