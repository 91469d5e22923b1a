// Stand-in for Minecraft's LootTable: the stacks the host set for it, copied on each roll.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());

    private final List<ItemStack> stacks;

    public LootTable(List<ItemStack> stacks) { this.stacks = stacks; }

    public List<ItemStack> m_287214_(LootParams params, long seed) {
        List<ItemStack> items = new ArrayList<>();
        stacks.forEach(stack -> items.add(stack.m_41777_()));
        return items;
    }
}
