// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Only colour and bold are kept, where Minecraft's Style also holds italics, events, font and
 * more.
 */
public record Style(ChatFormatting color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131140_(ChatFormatting color) { return new Style(color, bold); }
    public Style m_131136_(Boolean bold) { return new Style(color, bold); }
}
