// Stand-in for Alex's Caves' Luxtructosaurus: its loot is gathered into deathItems and dropped when the epic death animation ends.
package com.github.alexmodguy.alexscaves.server.entity.living;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LuxtructosaurusEntity extends SauropodBaseEntity {
    public static final EntityType<LuxtructosaurusEntity> TYPE =
            EntityType.register("alexscaves:luxtructosaurus", LuxtructosaurusEntity::new, 6.5F, 10.0F, null);

    private final List<ItemStack> deathItems = new ArrayList<>();
    private boolean collectedLoot;

    public LuxtructosaurusEntity(EntityType<?> type, Level level) { super(type, level); }

    private void populateDeathLootForLuxtructosaurus() {
        if (collectedLoot || !(m_9236_() instanceof ServerLevel level)) { return; }
        collectedLoot = true;
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, m_20182_())
                .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
                .m_287235_(LootContextParamSets.f_81415_);
        deathItems.addAll(level.m_7654_().m_278653_().m_278676_(m_5743_()).m_287214_(params, m_287233_()));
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
