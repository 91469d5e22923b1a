/*
 * Builds a Forge config spec with two sections, hud and notifications, and exposes each option as
 * a static handle whose get() returns its current value. Every handle and CONFIG are assigned once
 * in the static initializer, so they are set as soon as the class loads. Options defined between a
 * push and the matching pop are nested under that section's name.
 */
package org.ralsaria.lootroll;

import net.minecraftforge.common.ForgeConfigSpec;

public class ClientConfig {
    /**
     * Placement choices for HUD_ANCHOR; there is no plain CENTER or BOTTOM_CENTER value.
     */
    public enum Anchor {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT,
        CENTER_LEFT, CENTER_RIGHT,
        BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;
    public static final ForgeConfigSpec.EnumValue<Anchor> HUD_ANCHOR;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_X;
    public static final ForgeConfigSpec.IntValue HUD_OFFSET_Y;
    public static final ForgeConfigSpec.IntValue HUD_MAX_FRAMES;

    public static final ForgeConfigSpec.BooleanValue PLAY_SOUND;
    public static final ForgeConfigSpec.BooleanValue OPEN_SCREEN_ON_VOTE;
    public static final ForgeConfigSpec.BooleanValue WIN_TOAST;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Keys defined until the next pop land in the hud table, e.g. hud.offset_x.
        b.push("hud");
        HUD_ENABLED = b.comment("Show active loot rolls on the HUD")
                .define("enabled", true);
        HUD_ANCHOR = b.comment("Screen corner/edge the roll frames are attached to")
                .defineEnum("anchor", Anchor.CENTER_RIGHT);
        // Both offsets share the range -2000..2000, which bounds what the spec accepts.
        HUD_OFFSET_X = b.comment("Horizontal offset in GUI pixels (positive = right)")
                .defineInRange("offset_x", 0, -2000, 2000);
        HUD_OFFSET_Y = b.comment("Vertical offset in GUI pixels (positive = down)")
                .defineInRange("offset_y", 0, -2000, 2000);
        HUD_MAX_FRAMES = b.comment("How many rolls are shown at once; the rest are summarised as \"+N more\"")
                .defineInRange("max_frames", 3, 1, 10);
        b.pop();

        b.push("notifications");
        PLAY_SOUND = b.comment("Play a sound when a new loot roll starts")
                .define("play_sound", true);
        OPEN_SCREEN_ON_VOTE = b.comment("Open the vote screen automatically when a roll starts (only if no other screen is open)")
                .define("open_screen_on_vote", false);
        WIN_TOAST = b.comment("Show a toast when you win an item")
                .define("win_toast", true);
        b.pop();

        // build() runs last, after both sections are popped, so the spec holds every option
        // defined above.
        CONFIG = b.build();
    }
}
