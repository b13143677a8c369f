// Stand-in for Minecraft's Camera: at the player's eyes, looking along +Z.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    public Vec3 position() {
        var player = Minecraft.getInstance().player;
        return new Vec3(player.getX(), player.getY() + 1.62, player.getZ());
    }

    public Quaternionf rotation() {
        return new Quaternionf();
    }
}
