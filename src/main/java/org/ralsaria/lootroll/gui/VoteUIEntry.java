/*
 * Holds one pending vote's cache data and draws it as a 160 by 40 row: the first item with its
 * name, a progress bar and the vote buttons. Its button rectangles are stored as offsets from the
 * row's top-left corner, so the same rectangles drive drawing (render), clicking (buttonAt) and
 * hover text (renderTooltip). Callers pass the row origin that LootVoteScreen computes.
 */
package org.ralsaria.lootroll.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.ClientVoteCache;
import org.ralsaria.lootroll.enums.VoteType;

public class VoteUIEntry {

    public static final int WIDTH = 160;
    public static final int HEIGHT = 40;

    /**
     * Each rectangle is {x offset, y offset, width, height} from the row origin.
     */
    private static final int[] NEED = {117, 6, 16, 16};
    private static final int[] GREED = {116, 25, 17, 10};
    private static final int[] PASS = {139, 6, 14, 14};

    private static final int ITEM_X = 8;
    private static final int ITEM_Y = 10;

    private final UUID voteId;
    private final ClientVoteCache.VoteData data;

    public VoteUIEntry(UUID voteId, ClientVoteCache.VoteData data) {
        this.voteId = voteId;
        this.data = data;
    }

    public UUID getVoteId() {
        return voteId;
    }

    public boolean allowsGreed() {
        return data.allowGreed();
    }

    public boolean isExpired() {
        return data.isExpired();
    }

    public VoteType buttonAt(int x, int y, double mouseX, double mouseY) {
        // NEED is checked first, so it wins if rectangles overlap. GREED can only be hit when the
        // vote allows it, which matches it being drawn only then.
        if (inside(NEED, x, y, mouseX, mouseY)) return VoteType.NEED;
        if (allowsGreed() && inside(GREED, x, y, mouseX, mouseY)) return VoteType.GREED;
        if (inside(PASS, x, y, mouseX, mouseY)) return VoteType.PASS;
        return null;
    }

    public boolean isOverItem(int x, int y, double mouseX, double mouseY) {
        return mouseX >= x + ITEM_X && mouseX < x + ITEM_X + 16
                && mouseY >= y + ITEM_Y && mouseY < y + ITEM_Y + 16;
    }

    private static boolean inside(int[] r, int x, int y, double mouseX, double mouseY) {
        // Edges are half-open: the left and top edge count as inside, the right and bottom edge do
        // not.
        return mouseX >= x + r[0] && mouseX < x + r[0] + r[2]
                && mouseY >= y + r[1] && mouseY < y + r[1] + r[3];
    }

    public void render(GuiGraphics gui, Font font, int x, int y, VoteType hovered) {
        List<ItemStack> items = data.items();
        // Expects at least one item. The first item is the one shown and named.
        ItemStack stack = items.get(0);

        gui.m_280163_(GuiTextures.LOOTFRAME, x, y, 0.0F, 0.0F, WIDTH, HEIGHT, WIDTH, HEIGHT);

        gui.m_280480_(stack, x + ITEM_X, y + ITEM_Y);
        gui.m_280370_(font, stack, x + ITEM_X, y + ITEM_Y);

        // For a lot, the first item's name is shown with a count of the others, so three items
        // show 2.
        Component name = items.size() > 1
                ? Component.m_237110_("lootroll.gui.lot", stack.m_41786_(), items.size() - 1)
                : stack.m_41786_();
        LootVoteScreen.drawScaledWrappedString(gui, font, name, x + 33, y + 9, 0.7f, rarityColor(stack), 80);

        drawProgressBar(gui, data.progress(), x + 6, y + 33, 104, 5);

        button(gui, NEED, x, y, hovered == VoteType.NEED ? GuiTextures.NEED_BUTTON_HOVER : GuiTextures.NEED_BUTTON);
        if (allowsGreed()) {
            button(gui, GREED, x, y, hovered == VoteType.GREED ? GuiTextures.GREED_BUTTON_HOVER : GuiTextures.GREED_BUTTON);
        }
        button(gui, PASS, x, y, hovered == VoteType.PASS ? GuiTextures.PASS_BUTTON_HOVER : GuiTextures.PASS_BUTTON);
    }

    public void renderTooltip(GuiGraphics gui, Font font, int x, int y, int mouseX, int mouseY) {
        VoteType button = buttonAt(x, y, mouseX, mouseY);
        // A button hint takes precedence over the item tooltip.
        if (button != null) {
            gui.m_280557_(font,
                    Component.m_237115_("lootroll.gui.vote." + button.name().toLowerCase()),
                    mouseX, mouseY);
            return;
        }
        if (isOverItem(x, y, mouseX, mouseY)) {
            List<ItemStack> items = data.items();
            if (items.size() == 1) {
                gui.m_280153_(font, items.get(0), mouseX, mouseY);
            } else {
                List<Component> lines = new ArrayList<>();
                for (ItemStack s : items) {
                    // Each line reads as count, "x ", then the name, styled with the item's rarity
                    // value.
                    lines.add(Component.m_237113_(s.m_41613_() + "x ").m_7220_(s.m_41786_()).m_130940_(s.m_41791_().f_43022_));
                }
                gui.m_280666_(font, lines, mouseX, mouseY);
            }
        }
    }

    private static void button(GuiGraphics gui, int[] r, int x, int y, ResourceLocation texture) {
        gui.m_280163_(texture, x + r[0], y + r[1], 0.0F, 0.0F, r[2], r[3], r[2], r[3]);
    }

    public static int rarityColor(ItemStack stack) {
        Integer color = stack.m_41791_().f_43022_.m_126665_();
        // Falls back to white when the rarity yields no color.
        return color != null ? color : 0xFFFFFF;
    }

    private static void drawProgressBar(GuiGraphics graphics, float progress, int x, int y, int width, int height) {
        // Progress is limited to the range 0 to 1, so 0.5 fills 52 of 104 pixels.
        progress = Math.min(Math.max(progress, 0f), 1f);
        int filledWidth = (int) (width * progress);
        // Nothing is drawn at zero fill.
        if (filledWidth > 0) {
            graphics.m_280163_(GuiTextures.TIMER_PROGRESS_BAR, x, y, 0.0F, 0.0F,
                    filledWidth, height, width, height);
        }
    }
}
