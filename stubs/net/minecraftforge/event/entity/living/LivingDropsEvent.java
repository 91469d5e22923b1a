// Stand-in for Forge's LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's cancelable event, this one has no getSource or isRecentlyHit and cannot be
 * cancelled.
 */
public class LivingDropsEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;
    private final Collection<ItemEntity> drops;
    private final boolean recentlyHit;

    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, boolean recentlyHit) {
        this.entity = entity;
        this.source = source;
        this.drops = drops;
        this.recentlyHit = recentlyHit;
    }

    public LivingEntity getEntity() { return entity; }
    public Collection<ItemEntity> getDrops() { return drops; }
}
