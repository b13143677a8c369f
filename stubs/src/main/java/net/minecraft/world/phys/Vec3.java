// Stand-in for Minecraft's Vec3: an immutable position or motion.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    @Override
    public String toString() {
        // Rounds to two decimals; Minecraft prints full values.
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
