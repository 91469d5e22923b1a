/*
 * Renders a column of vote frames on the in-game HUD, one for each pending vote in ClientVoteCache
 * up to the configured maximum, followed by a gray line counting the votes left out. It returns
 * early when the HUD is disabled, no vote exists, no level is loaded, f_92062_ is set or a
 * LootVoteScreen is open. The block is placed at one of eight anchors plus the configured offsets.
 * Each frame shows the first item, its name in rarity colour and a timer bar that shifts from red
 * to green as progress rises.
 */
package org.ralsaria.lootroll.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.ClientConfig;
import org.ralsaria.lootroll.ClientVoteCache;

public class VoteHUDOverlay {
    private static final int FRAME_WIDTH = 150;
    private static final int FRAME_HEIGHT = 28;
    private static final int GAP = 2;
    private static final int EDGE = 4;

    public static void render(GuiGraphics gui, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientConfig.HUD_ENABLED.get()) return;
        if (!ClientVoteCache.hasVote()) return;
        if (mc.f_91073_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (mc.f_91080_ instanceof LootVoteScreen) return;

        Font font = mc.f_91062_;
        List<UUID> ids = new ArrayList<>(ClientVoteCache.getPendingVotes());
        // Example: 7 pending votes with a maximum of 5 show 5 frames and a footer for 2 more.
        int shown = Math.min(ids.size(), ClientConfig.HUD_MAX_FRAMES.get());
        int hidden = ids.size() - shown;

        List<Component> footer = new ArrayList<>();
        if (hidden > 0) {
            footer.add(Component.m_237110_("lootroll.hud.more", hidden)
                    .m_130940_(ChatFormatting.GRAY));
        }
        // The total counts each shown frame with its gap plus one text line per footer entry. The
        // centre and bottom anchors need it to place the block.
        int totalHeight = shown * (FRAME_HEIGHT + GAP)
                + footer.size() * (font.f_92710_ + 1);

        // Example: with a width of 400 from m_280182_, TOP_CENTER gives x = (400 - 150) / 2 = 125,
        // and the right anchors give 400 - 150 - 4 = 246.
        int x = switch (ClientConfig.HUD_ANCHOR.get()) {
            case TOP_LEFT, CENTER_LEFT, BOTTOM_LEFT -> EDGE;
            case TOP_CENTER -> (gui.m_280182_() - FRAME_WIDTH) / 2;
            case TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> gui.m_280182_() - FRAME_WIDTH - EDGE;
        };
        int y = switch (ClientConfig.HUD_ANCHOR.get()) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> EDGE;
            case CENTER_LEFT, CENTER_RIGHT -> (gui.m_280206_() - totalHeight) / 2;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> gui.m_280206_() - totalHeight - EDGE;
        };
        x += ClientConfig.HUD_OFFSET_X.get();
        y += ClientConfig.HUD_OFFSET_Y.get();

        for (int i = 0; i < shown; i++) {
            ClientVoteCache.VoteData data = ClientVoteCache.get(ids.get(i));
            // A vote that is gone from the cache leaves an empty slot, because y still advances.
            if (data != null) renderFrame(gui, font, data, x, y, i == 0);
            y += FRAME_HEIGHT + GAP;
        }
        for (Component line : footer) {
            gui.m_280614_(font, line, x + GAP, y, 0xFFFFFF, true);
            y += font.f_92710_ + 1;
        }
    }

    private static void renderFrame(GuiGraphics gui, Font font, ClientVoteCache.VoteData data,
                                     int x, int y, boolean top) {
        ItemStack stack = data.items().get(0);
        int rarity = 0xFF000000 | VoteUIEntry.rarityColor(stack);

        gui.m_280509_(x, y, x + FRAME_WIDTH, y + FRAME_HEIGHT, 0xC0101010);
        // The first frame gets an opaque rarity border. The others keep the same colour at alpha
        // 0x80.
        int border = top ? rarity : ((rarity & 0x00FFFFFF) | 0x80000000);
        gui.m_280509_(x, y, x + FRAME_WIDTH, y + 1, border);
        gui.m_280509_(x, y + FRAME_HEIGHT - 1, x + FRAME_WIDTH, y + FRAME_HEIGHT, border);
        gui.m_280509_(x, y, x + 1, y + FRAME_HEIGHT, border);
        gui.m_280509_(x + FRAME_WIDTH - 1, y, x + FRAME_WIDTH, y + FRAME_HEIGHT, border);

        gui.m_280480_(stack, x + 5, y + 5);
        gui.m_280370_(font, stack, x + 5, y + 5);

        String name = stack.m_41786_().getString();
        if (data.items().size() > 1) name += " +" + (data.items().size() - 1);
        int textWidth = FRAME_WIDTH - 30;
        // A name wider than the 120-pixel text area is cut so that the kept text plus "..." fits
        // inside it.
        if (font.m_92895_(name) > textWidth) {
            name = font.m_92834_(name, textWidth - font.m_92895_("...")) + "...";
        }
        gui.m_280056_(font, name, x + 25, y + 6, rarity, true);

        float progress = data.progress();
        int barX = x + 25;
        int barY = y + FRAME_HEIGHT - 9;
        int barWidth = FRAME_WIDTH - 31;
        gui.m_280509_(barX, barY, barX + barWidth, barY + 3, 0xFF333333);
        // Example: with progress 0.5 the coloured part covers (int) (119 * 0.5) = 59 of the 119
        // pixels.
        gui.m_280509_(barX, barY, barX + (int) (barWidth * progress), barY + 3, timerColor(progress));
    }

    private static int timerColor(float progress) {
        // Red stays full until progress reaches 0.5 and then falls, while green rises to full at
        // 0.5. Example: progress 0.25 gives r 255 and g 127, with blue fixed at 0x20.
        int r = (int) (255 * Math.min(1.0f, 2.0f * (1.0f - progress)));
        int g = (int) (255 * Math.min(1.0f, 2.0f * progress));
        return 0xFF000000 | (r << 16) | (g << 8) | 0x20;
    }
}
