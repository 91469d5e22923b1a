// Stand-in for Minecraft's Font: real glyph advances of the default font, line height 9, and its word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    private static int advance(char c) {
        return switch (c) {
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case ' ', 'I', 't', '[', ']' -> 4;
            case 'f', 'k', '(', ')', '{', '}', '<', '>', '*', '"' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
    }

    /**
     * Counts every character, section-sign formatting codes included, which the game's measuring
     * skips.
     */
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(text.charAt(i));
        }
        return width;
    }

    /**
     * Bold styling adds no width here, unlike the game, where each bold glyph is one pixel wider.
     */
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        int end = 0;
        while (end < text.length() && (width += advance(text.charAt(end))) <= maxWidth) { end++; }
        return text.substring(0, end);
    }

    // Breaks at the last space that fits (the space is dropped), or inside a word when none does.
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String rest = text.getString();
        while (m_92895_(rest) > maxWidth) {
            String fits = m_92834_(rest, maxWidth);
            int end = rest.charAt(fits.length()) == ' ' ? fits.length() : fits.lastIndexOf(' ') > 0 ? fits.lastIndexOf(' ') : Math.max(1, fits.length());
            lines.add(FormattedCharSequence.m_13714_(rest.substring(0, end)));
            rest = rest.charAt(end) == ' ' ? rest.substring(end + 1) : rest.substring(end);
        }
        lines.add(FormattedCharSequence.m_13714_(rest));
        return lines;
    }
}
