// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();
    private boolean initialized;

    /**
     * The title is dropped, while the game keeps it for getTitle and narration.
     */
    protected Screen(Component title) {
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        if (initialized) {
            m_232761_();
        } else {
            m_7856_();
        }
        initialized = true;
    }

    protected void m_7856_() {
    }

    protected void m_232761_() {
        widgets.clear();
        m_7856_();
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (Button widget : List.copyOf(widgets)) { widget.m_88315_(gui, mouseX, mouseY, partialTick); }
    }

    public void m_86600_() {
    }

    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_7043_() { return true; }

    /**
     * Draws nothing, where the game fills the screen with its dimmed or dirt background.
     */
    public void m_280273_(GuiGraphics gui) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) { return true; }
        }
        return false;
    }

    /**
     * Always false, where the game passes the release to the child under the cursor.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}
