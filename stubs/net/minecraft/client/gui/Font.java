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

    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(text.charAt(i));
        }
        return width;
    }

    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        int end = 0;
        while (end < text.length() && (width += advance(text.charAt(end))) <= maxWidth) { end++; }
        return text.substring(0, end);
    }

    // Breaks at the last space that fits (the space itself is dropped), inside a word when none does, and at '\n'.
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            int start = 0;
            while (m_92895_(para.substring(start)) > maxWidth) {
                int width = 0;
                int lastSpace = -1;
                int i = start;
                while ((width += advance(para.charAt(i))) <= maxWidth) {
                    if (para.charAt(i) == ' ') { lastSpace = i; }
                    i++;
                }
                int end = para.charAt(i) == ' ' ? i : lastSpace >= 0 ? lastSpace : Math.max(i, start + 1);
                lines.add(FormattedCharSequence.m_13714_(para.substring(start, end)));
                start = end < para.length() && para.charAt(end) == ' ' ? end + 1 : end;
            }
            lines.add(FormattedCharSequence.m_13714_(para.substring(start)));
        }
        return lines;
    }
}
