// Stand-in for Minecraft's Util: the millisecond clock, driven by the stand-in game at 50 ms a tick.
package net.minecraft;

public class Util {
    public static long millis;

    public static long m_137550_() { return millis; }
}
