/*
 * Declares the mod's common settings in four sections, capture, votes, commands and compat, on one
 * Forge config builder. The static block creates every value handle in turn and builds CONFIG
 * last, so each handle is set as soon as the class loads, while its value can only be read once
 * the spec is registered and loaded. Ranged values carry their bounds and defaults in the spec,
 * and both lists accept only String elements.
 */
package org.ralsaria.lootroll;

import java.util.List;

import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common (server-side) settings built once in the static block; values are read through CONFIG
 * after it is registered and loaded.
 */
public class Config {
    /**
     * How a lot is cut into rolls; PER_STACK, the default below, makes one roll per stack, so a
     * lot of diamonds and emeralds gives two rolls.
     */
    public enum VoteMode {
        WHOLE_LOT, PER_STACK, PER_ITEM
    }

    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.BooleanValue CAPTURE_NEARBY_DROPS;
    /**
     * Whole seconds from 0 to 60, counted from the tracked mob's death.
     */
    public static final ForgeConfigSpec.IntValue CAPTURE_WINDOW;
    public static final ForgeConfigSpec.DoubleValue CAPTURE_RADIUS;
    /**
     * The defaults include the two bosses that the compat switches below also govern.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOOT_ENTITIES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_BLACKLIST;

    /**
     * COMMON is the lowest vanilla rarity, so by default no item is left out for its rarity.
     */
    public static final ForgeConfigSpec.EnumValue<Rarity> MIN_RARITY;
    public static final ForgeConfigSpec.BooleanValue MERGE_STACKS;
    /**
     * The floor of 1 means a roll always needs someone; the default lets one nearby player roll
     * alone.
     */
    public static final ForgeConfigSpec.IntValue MIN_PLAYERS;
    /**
     * VoteSession turns seconds into ticks at 20 per second, so the default 30 is a 600-tick roll
     * and the floor of 5 is 100 ticks.
     */
    public static final ForgeConfigSpec.IntValue VOTE_DURATION;
    public static final ForgeConfigSpec.EnumValue<VoteMode> VOTE_MODE;
    public static final ForgeConfigSpec.DoubleValue VOTE_RADIUS;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_LINE_OF_SIGHT;
    public static final ForgeConfigSpec.BooleanValue INCLUDE_KILLER;
    /**
     * When false, VoteManager drops Greed votes for any roll opened while it stays false.
     */
    public static final ForgeConfigSpec.BooleanValue ALLOW_GREED;

    /**
     * Its floor is 0, unlike vote_radius, whose floor is 1.
     */
    public static final ForgeConfigSpec.DoubleValue ROLL_COMMAND_RADIUS;

    public static final ForgeConfigSpec.BooleanValue ALEXS_CAVES_INT;
    public static final ForgeConfigSpec.BooleanValue CHAOS_SPAWNER_INT;

    static {
        // Each push opens a named section and the matching pop closes it; without the pop, later
        // keys would nest under the previous section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("capture");
        CAPTURE_NEARBY_DROPS = b.comment("Capture loose items spawning near a tracked mob after its death")
                .define("capture_nearby_drops", true);
        CAPTURE_WINDOW = b.comment("Seconds after the death that nearby items are captured")
                .defineInRange("capture_window", 3, 0, 60);
        CAPTURE_RADIUS = b.comment("Capture radius in blocks")
                .defineInRange("capture_radius", 8.0, 0.0, 64.0);
        LOOT_ENTITIES = b.comment("Mobs whose loot is rolled: ids, \"namespace:*\" or \"#tag\"")
                .defineList("loot_entities", List.of("minecraft:ender_dragon", "minecraft:wither", "minecraft:elder_guardian",
                        "minecraft:warden", "alexscaves:luxtructosaurus", "dungeonnowloading:chaos_spawner"), o -> o instanceof String);
        ITEM_BLACKLIST = b.comment("Items never rolled: ids, \"namespace:*\" or \"#tag\"")
                .defineList("item_blacklist", List.of(), o -> o instanceof String);
        b.pop();

        b.push("votes");
        MIN_RARITY = b.comment("Lowest rarity that is rolled")
                .defineEnum("min_rarity", Rarity.COMMON);
        MERGE_STACKS = b.comment("Merge stacks of the same item")
                .define("merge_stacks", true);
        MIN_PLAYERS = b.comment("Fewest participants for a roll; with fewer the loot drops")
                .defineInRange("min_players", 1, 1, 100);
        VOTE_DURATION = b.comment("Seconds each roll stays open")
                .defineInRange("vote_duration", 30, 5, 600);
        VOTE_MODE = b.comment("One roll per WHOLE_LOT, PER_STACK or PER_ITEM")
                .defineEnum("vote_mode", VoteMode.PER_STACK);
        VOTE_RADIUS = b.comment("Participant radius in blocks")
                .defineInRange("vote_radius", 32.0, 1.0, 512.0);
        REQUIRE_LINE_OF_SIGHT = b.comment("Participants must see the mob")
                .define("require_line_of_sight", false);
        INCLUDE_KILLER = b.comment("The killer always takes part")
                .define("include_killer", true);
        ALLOW_GREED = b.comment("Offer Greed beside Need and Pass")
                .define("allow_greed", true);
        b.pop();

        b.push("commands");
        ROLL_COMMAND_RADIUS = b.comment("Radius in blocks for /roll results")
                .defineInRange("roll_command_radius", 32.0, 0.0, 512.0);
        b.pop();

        b.push("compat");
        ALEXS_CAVES_INT = b.comment("Roll the Luxtructosaurus' death loot (Alex's Caves)")
                .define("alexs_caves", true);
        CHAOS_SPAWNER_INT = b.comment("Roll the Chaos Spawner's death loot (Dungeon Now Loading)")
                .define("chaos_spawner", true);
        b.pop();

        CONFIG = b.build();
    }
}
