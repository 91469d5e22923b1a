package org.ralsaria.lootroll.events.input;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;

/**
 * The mod's key binds. Codes are GLFW key codes; none clashes with a vanilla default (L is
 * advancements, P social interactions).
 */
public final class Keybinds {
    private static final String CATEGORY = "key.categories.lootroll";

    // 75 = GLFW_KEY_K
    public static final KeyMapping openVoteMenu = new KeyMapping("key.lootroll.open_vote_menu", 75, CATEGORY);
    // 78 = GLFW_KEY_N
    public static final KeyMapping voteNeed = new KeyMapping("key.lootroll.vote_need", 78, CATEGORY);
    // 71 = GLFW_KEY_G
    public static final KeyMapping voteGreed = new KeyMapping("key.lootroll.vote_greed", 71, CATEGORY);
    // 66 = GLFW_KEY_B
    public static final KeyMapping votePass = new KeyMapping("key.lootroll.vote_pass", 66, CATEGORY);

    private Keybinds() {
    }

    public static void register() {
        KeyMappingRegistry.register(openVoteMenu);
        KeyMappingRegistry.register(voteNeed);
        KeyMappingRegistry.register(voteGreed);
        KeyMappingRegistry.register(votePass);
    }
}
