// Stand-in for Minecraft's RandomSource over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random here, where Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }
    public int m_216332_(int min, int max) { return random.nextInt(max - min + 1) + min; }
    public long m_188505_() { return random.nextLong(); }
}
