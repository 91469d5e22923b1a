// Stand-in for Alex's Caves' Luxtructosaurus.
package com.github.alexmodguy.alexscaves.server.entity.living;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LuxtructosaurusEntity extends SauropodBaseEntity {
    public static final EntityType<LuxtructosaurusEntity> TYPE =
            EntityType.register("alexscaves:luxtructosaurus", LuxtructosaurusEntity::new, 6.5F, 10.0F, null);

    private final List<ItemStack> deathItems = new ArrayList<>();
    private boolean collectedLoot;

    public LuxtructosaurusEntity(EntityType<?> type, Level level) { super(type, level); }

    private void populateDeathLootForLuxtructosaurus() {
        if (!collectedLoot && !m_9236_().f_46443_) {
            collectedLoot = true;
            deathItems.addAll(lootTableDrops(m_9236_().m_269111_().m_269264_()));
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        setAnimation(ANIMATION_EPIC_DEATH);
    }

    @Override
    protected void m_7625_(DamageSource source, boolean hitByPlayer) {
    }

    @Override
    protected void tickDeath() {
        populateDeathLootForLuxtructosaurus();
        if (getAnimation() == ANIMATION_EPIC_DEATH && getAnimationTick() >= ANIMATION_EPIC_DEATH.duration() && !m_213877_()) {
            deathItems.forEach(this::m_19983_);
            deathItems.clear();
            m_142687_(RemovalReason.KILLED);
        }
    }
}
