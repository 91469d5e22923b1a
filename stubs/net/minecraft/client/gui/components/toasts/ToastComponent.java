// Stand-in for Minecraft's ToastComponent.
package net.minecraft.client.gui.components.toasts;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();
    private final List<Long> added = new ArrayList<>();

    public ToastComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Every toast is shown at once here, where the game queues those beyond the slots that fit on
     * screen.
     */
    public void m_94922_(Toast toast) {
        minecraft.log("toast " + toast.getClass().getSimpleName());
        toasts.add(toast);
        added.add(Util.m_137550_());
    }

    public Minecraft m_94929_() { return minecraft; }
    /**
     * Fixed at 1.0, where the game reads the notification display time option.
     */
    public double m_264542_() { return 1.0; }

    public void render(GuiGraphics gui) {
        PoseStack pose = gui.m_280168_();
        int y = 0;
        for (int i = 0; i < toasts.size(); i++) {
            Toast toast = toasts.get(i);
            pose.m_85836_();
            pose.m_252880_(gui.m_280182_() - toast.m_7828_(), y, 800.0F);
            Toast.Visibility visibility = toast.m_7172_(gui, this, Util.m_137550_() - added.get(i));
            pose.m_85849_();
            if (visibility == Toast.Visibility.HIDE) {
                toasts.remove(i);
                added.remove(i--);
            } else {
                y += toast.m_94899_();
            }
        }
    }
}
