// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
