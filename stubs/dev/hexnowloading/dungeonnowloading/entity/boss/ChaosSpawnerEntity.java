// Stand-in for Dungeon Now Loading's Chaos Spawner.
package dev.hexnowloading.dungeonnowloading.entity.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ChaosSpawnerEntity extends LivingEntity {
    public static final EntityType<ChaosSpawnerEntity> TYPE =
            EntityType.register("dungeonnowloading:chaos_spawner", ChaosSpawnerEntity::new, 1.5F, 3.0F, null);

    private DamageSource killedDamageSource;
    private int deathAnimationTime;

    public ChaosSpawnerEntity(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public void m_6667_(DamageSource source) {
        killedDamageSource = source;
        super.m_6667_(source);
    }

    @Override
    protected void m_7625_(DamageSource source, boolean hitByPlayer) {
    }

    @Override
    protected void tickDeath() {
        if (++deathAnimationTime >= 200 && !m_213877_()) {
            super.m_7625_(killedDamageSource, true);
            m_142687_(RemovalReason.KILLED);
        }
    }
}
