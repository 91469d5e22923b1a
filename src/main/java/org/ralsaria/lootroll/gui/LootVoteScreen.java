/*
 * Shows the client's pending loot votes as a scrollable list of entries, each with its own NEED,
 * GREED and PASS buttons, plus three buttons that cast one vote type for every entry. The entry
 * list is filled from ClientVoteCache by syncEntries and checked again on each m_86600_ call. Each
 * vote is sent through LootrollClient.vote, and the entry is then dropped locally. The screen then
 * calls m_7379_ once the list is empty, or m_232761_ otherwise. Scrolling keeps a target offset
 * that wheel and drag input set, and the drawn offset eases toward it on each m_88315_ call.
 */
package org.ralsaria.lootroll.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.ralsaria.lootroll.ClientVoteCache;
import org.ralsaria.lootroll.client.LootrollClient;
import org.ralsaria.lootroll.enums.VoteType;

public class LootVoteScreen extends Screen {

    /**
     * Vertical step between entries: a 40-pixel entry plus a 4-pixel gap.
     */
    private static final int ROW = 44;
    private static final int SCROLLBAR_WIDTH = 4;
    private static final int PANEL_WIDTH = 168;
    private static final int HEADER_HEIGHT = 38;
    private static final int MARGIN = 16;

    private final List<VoteUIEntry> entries = new ArrayList<>();

    private int listX;
    private int listTop;
    private int listHeight;
    private double scroll;
    /**
     * scroll is the offset actually drawn and hit-tested; targetScroll is where input wants it to
     * go.
     */
    private double targetScroll;
    private boolean draggingScrollbar;
    private double dragStartMouseY;
    private double dragStartScroll;
    private Button greedAllButton;

    public LootVoteScreen() {
        super(Component.m_237115_("screen.lootroll.vote"));
    }

    @Override
    protected void m_7856_() {
        // Entries must be synced before layout, because the list height depends on how many there
        // are.
        syncEntries();
        layout();

        int buttonWidth = 53;
        // Buttons sit 14 pixels below the top of the panel header. The three 53-wide buttons with
        // their two 4-pixel gaps take 167 of the 168-pixel panel.
        int buttonY = listTop - HEADER_HEIGHT + 14;

        this.m_142416_(Button.m_253074_(Component.m_237115_("lootroll.gui.need_all"),  b -> voteAll(VoteType.NEED))
                .m_252987_(listX, buttonY, buttonWidth, 20).m_253136_());
        this.greedAllButton = this.m_142416_(Button.m_253074_(Component.m_237115_("lootroll.gui.greed_all"), b -> voteAll(VoteType.GREED))
                .m_252987_(listX + buttonWidth + 4, buttonY, buttonWidth, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("lootroll.gui.pass_all"), b -> voteAll(VoteType.PASS))
                .m_252987_(listX + (buttonWidth + 4) * 2, buttonY, buttonWidth, 20).m_253136_());

        // Computed once for the entries that exist when this method runs.
        greedAllButton.f_93623_ = entries.stream().anyMatch(VoteUIEntry::allowsGreed);
    }

    private void layout() {
        // Room left after the header and a 16-pixel margin above and below, but never less than
        // one row.
        int maxListHeight = Math.max(ROW, f_96544_ - HEADER_HEIGHT - MARGIN * 2);
        // listHeight comes from contentHeight, bounded by VoteUIEntry.HEIGHT and maxListHeight.
        // With f_96544_ = 240, maxListHeight is 170; three entries give a content height of 128,
        // so the list is 128 tall.
        listHeight = Mth.m_14045_(contentHeight(), VoteUIEntry.HEIGHT, maxListHeight);
        listX = (f_96543_ - PANEL_WIDTH) / 2;
        // Centres header and list together vertically. With f_96544_ = 240 and listHeight 128,
        // listTop = 38 + 37 = 75.
        listTop = HEADER_HEIGHT + (f_96544_ - HEADER_HEIGHT - listHeight) / 2;
        // Both offsets are pulled back into range, because the list may have shrunk since the last
        // layout.
        targetScroll = Mth.m_14008_(targetScroll, 0.0, maxScroll());
        scroll = Mth.m_14008_(scroll, 0.0, maxScroll());
    }

    private int contentHeight() {
        // The last entry has no trailing gap, so three entries give 3 * 44 - 4 = 128. An empty
        // list gives 0 instead of -4.
        return Math.max(0, entries.size() * ROW - (ROW - VoteUIEntry.HEIGHT));
    }

    private double maxScroll() {
        return Math.max(0, contentHeight() - listHeight);
    }

    private void syncEntries() {
        // A snapshot, so the membership checks below all see the same pending set.
        List<UUID> pending = List.copyOf(ClientVoteCache.getPendingVotes());

        // Drops entries that are no longer pending or have expired. The survivors keep their
        // order.
        entries.removeIf(e -> !pending.contains(e.getVoteId()) || e.isExpired());

        // New votes are appended in pending order, and only if not already listed, so repeated
        // syncs never duplicate an entry.
        for (UUID id : pending) {
            if (entries.stream().noneMatch(e -> e.getVoteId().equals(id))) {
                ClientVoteCache.VoteData data = ClientVoteCache.get(id);
                if (data != null && !data.isExpired()) {
                    entries.add(new VoteUIEntry(id, data));
                }
            }
        }
    }

    @Override
    public void m_86600_() {
        // Comparing counts means a removal and an addition in the same call leave the count
        // unchanged, so the widgets are not rebuilt.
        int before = entries.size();
        syncEntries();

        if (entries.isEmpty()) {
            this.m_7379_();
        } else if (entries.size() != before) {
            m_232761_();
        }
    }

    /**
     * A single vote removes just this entry. The other entries are kept, even though they may
     * shift up.
     */
    private void vote(VoteUIEntry entry, VoteType type) {
        LootrollClient.vote(entry.getVoteId(), type);
        entries.remove(entry);
        afterVote();
    }

    private void voteAll(VoteType type) {
        // Loops over a copy because entries is modified inside the loop.
        for (VoteUIEntry entry : List.copyOf(entries)) {
            // Entries that forbid greed are skipped and stay in the list, so Greed All can leave
            // entries pending.
            if (type == VoteType.GREED && !entry.allowsGreed()) {
                continue;
            }
            LootrollClient.vote(entry.getVoteId(), type);
            entries.remove(entry);
        }
        afterVote();
    }

    private void afterVote() {
        if (entries.isEmpty()) {
            this.m_7379_();
        } else {
            m_232761_();
        }
    }

    private int entryY(int index) {
        // Screen y of an entry's top edge. Entry 2 with scroll 30.4 sits at listTop + 88 - 30.
        return listTop + index * ROW - (int) Math.round(scroll);
    }

    private boolean isInList(double mouseX, double mouseY) {
        return mouseX >= listX && mouseX < listX + VoteUIEntry.WIDTH
                && mouseY >= listTop && mouseY < listTop + listHeight;
    }

    private int entryAt(double mouseX, double mouseY) {
        // Rows scrolled past the list bounds are still in entries, so hits outside the visible
        // list area are refused first.
        if (!isInList(mouseX, mouseY)) {
            return -1;
        }
        for (int i = 0; i < entries.size(); i++) {
            int y = entryY(i);
            if (mouseY >= y && mouseY < y + VoteUIEntry.HEIGHT) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Eases 40% of the remaining gap per call, so going from 0 to 44 gives 17.6, then 28.16
        // and so on. It snaps once within half a pixel so the easing ends.
        scroll += (targetScroll - scroll) * 0.4;
        if (Math.abs(targetScroll - scroll) < 0.5) {
            scroll = targetScroll;
        }

        int panelTop = listTop - HEADER_HEIGHT;
        // The backdrop covers the header and the list, with a 4-pixel border on every side.
        gui.m_280509_(listX - 4, panelTop - 4, listX + PANEL_WIDTH + 4, listTop + listHeight + 4, 0xA0000000);
        gui.m_280653_(f_96547_, Component.m_237110_("lootroll.gui.title", entries.size()),
                listX + PANEL_WIDTH / 2, panelTop + 2, 0xFFFFFF);

        int hoveredIndex = entryAt(mouseX, mouseY);

        gui.m_280588_(listX, listTop, listX + VoteUIEntry.WIDTH, listTop + listHeight);
        for (int i = 0; i < entries.size(); i++) {
            int y = entryY(i);
            // Skips entries wholly above or below the list area.
            if (y + VoteUIEntry.HEIGHT >= listTop && y <= listTop + listHeight) {
                VoteUIEntry entry = entries.get(i);
                // Button hover is only worked out for the entry the mouse is over.
                VoteType hovered = i == hoveredIndex ? entry.buttonAt(listX, y, mouseX, mouseY) : null;
                entry.render(gui, f_96547_, listX, y, hovered);
            }
        }
        gui.m_280618_();

        renderScrollbar(gui);

        super.m_88315_(gui, mouseX, mouseY, partialTick);

        if (hoveredIndex >= 0) {
            // The tooltip is drawn last, after the widgets, at the entry's scrolled position.
            entries.get(hoveredIndex).renderTooltip(gui, f_96547_, listX, entryY(hoveredIndex), mouseX, mouseY);
        }
    }

    private void renderScrollbar(GuiGraphics gui) {
        // No track is drawn when everything fits.
        if (maxScroll() <= 0) {
            return;
        }

        // The track starts 4 pixels right of the 160-wide entries and is 4 wide, so it ends
        // exactly at PANEL_WIDTH.
        int x = listX + VoteUIEntry.WIDTH + 4;
        gui.m_280509_(x, listTop, x + SCROLLBAR_WIDTH, listTop + listHeight, 0xFF222222);

        int thumbHeight = thumbHeight();
        // The thumb moves over listHeight - thumbHeight in proportion to scroll / maxScroll.
        // maxScroll is positive here because of the early return.
        int thumbY = listTop + (int) ((listHeight - thumbHeight) * (scroll / maxScroll()));
        gui.m_280509_(x, thumbY, x + SCROLLBAR_WIDTH, thumbY + thumbHeight,
                draggingScrollbar ? 0xFFCCCCCC : 0xFF888888);
    }

    private int thumbHeight() {
        // The thumb is the visible fraction of the track, at least 16 pixels. With a 170-pixel
        // list and a 260-pixel content height, it is 170 * 170 / 260 = 111. The long product
        // guards the multiplication, and max(1, ...) prevents division by zero.
        return Math.max(16, (int) ((long) listHeight * listHeight / Math.max(1, contentHeight())));
    }

    private boolean isOverScrollbar(double mouseX, double mouseY) {
        int x = listX + VoteUIEntry.WIDTH + 4;
        // The hit area is one pixel wider than the drawn track on each side.
        return maxScroll() > 0
                && mouseX >= x - 1 && mouseX < x + SCROLLBAR_WIDTH + 1
                && mouseY >= listTop && mouseY < listTop + listHeight;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (isOverScrollbar(mouseX, mouseY)) {
                draggingScrollbar = true;
                dragStartMouseY = mouseY;
                // The drag starts from targetScroll, so a click during easing does not jump.
                dragStartScroll = targetScroll;
                return true;
            }
            int index = entryAt(mouseX, mouseY);
            if (index >= 0) {
                VoteUIEntry entry = entries.get(index);
                VoteType type = entry.buttonAt(listX, entryY(index), mouseX, mouseY);
                if (type != null) {
                    vote(entry, type);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        if (draggingScrollbar) {
            // Pixels the thumb can travel, mapped onto the full scroll range.
            double trackRange = listHeight - thumbHeight();
            if (trackRange > 0) {
                // With a 59-pixel track and maxScroll 90, dragging 59 pixels down moves 90 pixels
                // of content.
                targetScroll = Mth.m_14008_(dragStartScroll + (mouseY - dragStartMouseY) * maxScroll() / trackRange,
                        0.0, maxScroll());
                // Dragging sets both offsets so the list follows the mouse with no easing.
                scroll = targetScroll;
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (maxScroll() <= 0) {
            // Returns false when nothing can scroll, so the event goes unhandled.
            return false;
        }
        // Each unit of delta moves half a row (22 pixels). A positive delta scrolls toward the
        // top.
        targetScroll = Mth.m_14008_(targetScroll - delta * ROW / 2, 0.0, maxScroll());
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    // Draws at most two wrapped lines of text at the given scale.
    public static void drawScaledWrappedString(GuiGraphics guiGraphics, Font font, Component text,
                                               float screenX, float screenY, float scale, int color, int maxWidth) {
        // Wraps at maxWidth divided by scale because the lines are scaled down afterward. A width
        // of 80 at 0.7 allows 114 unscaled pixels.
        List<FormattedCharSequence> lines = font.m_92923_(text, (int) (maxWidth / scale));
        for (int i = 0; i < lines.size() && i < 2; i++) {
            PoseStack pose = guiGraphics.m_280168_();
            pose.m_85836_();
            // Line spacing is scaled too, so the second line sits one scaled line height below the
            // first.
            pose.m_252880_(screenX, screenY + i * font.f_92710_ * scale, 0.0F);
            pose.m_85841_(scale, scale, 1.0F);
            guiGraphics.m_280649_(font, lines.get(i), 0, 0, color, false);
            pose.m_85849_();
        }
    }
}
