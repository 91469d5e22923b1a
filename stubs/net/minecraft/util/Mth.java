// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
