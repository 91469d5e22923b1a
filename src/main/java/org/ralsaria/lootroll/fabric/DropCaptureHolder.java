package org.ralsaria.lootroll.fabric;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Duck interface: mixin attaches this to {@code LivingEntity} to expose the item stacks
 * captured while {@code dropAllDeathLoot} runs, or null when nothing is being captured.
 */
public interface DropCaptureHolder {

    /**
     * Returns the live list itself, so stacks added during capture are visible to the caller.
     */
    List<ItemStack> lootroll$getCapturedDrops();
}
