// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    /**
     * Exact, unlike Minecraft's table-based sine.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
