// Stand-in for Minecraft's RandomSource over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }
    public int m_216332_(int min, int max) { return min + (int) (random.nextLong(0, (long) max - min + 1)); }
}
