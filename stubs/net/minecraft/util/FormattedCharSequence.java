// Stand-in for Minecraft's FormattedCharSequence: one line of laid-out text; the stand-in keeps its plain string.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence m_13714_(String text) { return () -> text; }
}
