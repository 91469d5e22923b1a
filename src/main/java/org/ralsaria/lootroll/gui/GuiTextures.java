/*
 * Holds the texture locations, all in the lootroll namespace, for the loot frame, the three vote
 * buttons with their hover variants, and the timer progress bar.
 */
package org.ralsaria.lootroll.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiTextures {
    public static final ResourceLocation LOOTFRAME = new ResourceLocation("lootroll", "textures/gui/lootframe.png");

    /**
     * Each button has a normal texture here and a matching hover texture below. The paths differ
     * only by the _hover suffix.
     */
    public static final ResourceLocation NEED_BUTTON = new ResourceLocation("lootroll", "textures/gui/dice_button.png");
    public static final ResourceLocation GREED_BUTTON = new ResourceLocation("lootroll", "textures/gui/money_button.png");
    public static final ResourceLocation PASS_BUTTON = new ResourceLocation("lootroll", "textures/gui/close_button.png");

    public static final ResourceLocation NEED_BUTTON_HOVER = new ResourceLocation("lootroll", "textures/gui/dice_button_hover.png");
    public static final ResourceLocation GREED_BUTTON_HOVER = new ResourceLocation("lootroll", "textures/gui/money_button_hover.png");
    public static final ResourceLocation PASS_BUTTON_HOVER = new ResourceLocation("lootroll", "textures/gui/close_button_hover.png");

    public static final ResourceLocation TIMER_PROGRESS_BAR = new ResourceLocation("lootroll", "textures/gui/progress_bar.png");
}
