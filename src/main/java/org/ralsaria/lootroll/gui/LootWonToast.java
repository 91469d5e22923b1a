/*
 * Draws a toast announcing won loot: the first stack's icon, a yellow translated heading, and that
 * stack's name in its rarity colour, followed by a +N count when more items were won. The toast
 * hides once the time since it became visible reaches 5000 ms multiplied by the toast component's
 * m_264542_ value.
 */
package org.ralsaria.lootroll.gui;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class LootWonToast implements Toast {
    private static final long DISPLAY_MS = 5000L;
    private final List<ItemStack> items;

    public LootWonToast(List<ItemStack> items) {
        this.items = items;
    }

    @Override
    public Visibility m_7172_(GuiGraphics gui, ToastComponent toastComponent, long timeSinceLastVisible) {
        Font font = toastComponent.m_94929_().f_91062_;
        // The list must not be empty, because get(0) throws on an empty list when the toast
        // renders.
        ItemStack first = items.get(0);
        gui.m_280218_(f_94893_, 0, 0, 0, 0, m_7828_(), m_94899_());
        gui.m_280614_(font, Component.m_237115_("lootroll.toast.won")
                .m_130940_(ChatFormatting.YELLOW), 30, 7, 0xFFFFFF, false);
        String name = first.m_41786_().getString();
        // Example: three items whose first is named Sword show "Sword +2", trimmed to the toast
        // width minus 36.
        if (items.size() > 1) name += " +" + (items.size() - 1);
        gui.m_280056_(font, font.m_92834_(name, m_7828_() - 36), 30, 18,
                VoteUIEntry.rarityColor(first), false);
        gui.m_280203_(first, 8, 8);
        gui.m_280370_(font, first, 8, 8);
        return timeSinceLastVisible >= DISPLAY_MS * toastComponent.m_264542_()
                ? Visibility.HIDE : Visibility.SHOW;
    }
}
