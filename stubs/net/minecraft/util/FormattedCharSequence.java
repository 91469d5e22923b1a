// Stand-in for Minecraft's FormattedCharSequence.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence m_13714_(String text) { return () -> text; }
}
