// Stand-in for Minecraft's GuiGraphics: draws nothing, but prints one line per text, texture, item or tooltip it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final Consumer<String> out;
    private final PoseStack pose = new PoseStack();
    private int[] scissor;

    public GuiGraphics(int width, int height, Consumer<String> out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int m_280182_() { return width; }
    public int m_280206_() { return height; }
    public PoseStack m_280168_() { return pose; }

    /**
     * Replaces any earlier area instead of intersecting with it as the game's scissor stack does,
     * and m_280618_ clears it outright rather than popping one level.
     */
    public void m_280588_(int minX, int minY, int maxX, int maxY) { scissor = new int[]{minX, minY, maxX, maxY}; }

    public void m_280618_() { scissor = null; }

    private void log(float x, float y, String what, String after) {
        int sx = pose.x(x);
        int sy = pose.y(y);
        int[] s = scissor;
        if (s == null || sx >= s[0] && sx < s[2] && sy >= s[1] && sy < s[3]) {
            out.accept(what + " " + sx + "," + sy + after);
        }
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) { return 0; }
        log(x, y, "text \"" + text + "\"", String.format(" #%06x", color & 0xFFFFFF));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    // A component's own colour wins over the colour passed in, as the game's font renderer does.
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        ChatFormatting style = text.m_7383_().color();
        return m_280056_(font, text.getString(), x, y, style != null && style.m_126665_() != null ? style.m_126665_() : color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    public void m_280163_(ResourceLocation atlas, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {
        // Throws when the texture file is missing, whereas the game draws its missing-texture
        // pattern instead.
        if (GuiGraphics.class.getResource("/assets/" + atlas.m_135827_() + "/" + atlas.m_135815_()) == null) {
            throw new IllegalStateException("Missing texture " + atlas);
        }
        log(x, y, "texture " + atlas, " " + w + "x" + h);
    }

    public void m_280218_(ResourceLocation atlas, int x, int y, int u, int v, int w, int h) {
        m_280163_(atlas, x, y, u, v, w, h, 256, 256);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) { log(x, y, "item " + stack, ""); }
    }

    public void m_280203_(ItemStack stack, int x, int y) { m_280480_(stack, x, y); }

    /**
     * Draws no stack count or durability bar, both of which the game overlays on the item.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
    }

    public void m_280557_(Font font, Component text, int x, int y) { m_280666_(font, List.of(text), x, y); }
    public void m_280153_(Font font, ItemStack stack, int x, int y) { m_280557_(font, stack.m_41786_(), x, y); }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        // Every line is reported at the given point, while the game shifts a tooltip off the
        // cursor and stacks its lines downward.
        for (Component line : lines) { log(x, y, "tooltip \"" + line.getString() + "\"", ""); }
    }
}
