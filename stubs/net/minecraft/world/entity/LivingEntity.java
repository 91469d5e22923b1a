// Stand-in for Minecraft's LivingEntity: health, kill credit and the death sequence as Forge runs it.
package net.minecraft.world.entity;

import dev.architectury.event.events.common.EntityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    protected int deathScore;
    protected int lastHurtByPlayerTime;
    protected Player lastHurtByPlayer;
    private LivingEntity lastHurtByMob;
    public int f_20919_;
    protected boolean dead;
    /**
     * Every type starts at 20 health, where Minecraft uses each type's maximum health, such as 200
     * for the ender dragon.
     */
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public LivingEntity m_21232_() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }

    /**
     * Only the level and the range are checked, where Minecraft also traces for blocks between the
     * two entities.
     */
    public boolean m_142582_(Entity entity) {
        return entity.m_9236_() == m_9236_() && entity.m_20238_(m_20182_()) < 128.0 * 128.0;
    }

    public ResourceLocation m_5743_() { return m_6095_().m_20677_(); }
    public long m_287233_() { return 0L; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_21224_() || m_213877_()) { return false; }
        if (source.m_7639_() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        } else if (source.m_7639_() instanceof LivingEntity mob) {
            lastHurtByMob = mob;
        }
        health = Math.max(0.0F, health - amount);
        if (m_21224_()) { m_6667_(source); }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead || EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) { return; }
        dead = true;
        LivingEntity credit = m_21232_();
        if (deathScore >= 0 && credit != null) { credit.m_5993_(this, deathScore, source); }
        if (m_9236_() instanceof ServerLevel level) {
            // The result of m_214076_ is ignored, so loot always drops, where Minecraft skips the
            // drops when the killer returns false.
            if (source.m_7639_() != null) { source.m_7639_().m_214076_(level, this); }
            dropAllDeathLoot(source);
            createWitherRose(credit);
        }
        m_9236_().m_7605_(this, (byte) 3);
    }

    /**
     * No looting level or mob-loot game rule is checked here, unlike Forge's version.
     */
    protected void dropAllDeathLoot(DamageSource source) {
        captureDrops = new ArrayList<>();
        m_7625_(source, lastHurtByPlayerTime > 0);
        dropEquipment();
        dropExperience();
        Collection<ItemEntity> drops = captureDrops;
        captureDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByPlayerTime > 0))) {
            drops.forEach(m_9236_()::m_7967_);
        }
    }

    protected void m_7625_(DamageSource source, boolean hitByPlayer) { lootTableDrops(source).forEach(this::m_19983_); }

    protected List<ItemStack> lootTableDrops(DamageSource source) {
        ServerLevel level = (ServerLevel) m_9236_();
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, m_20182_())
                .m_287286_(LootContextParams.f_81457_, source)
                .m_287289_(LootContextParams.f_81458_, source.m_7639_())
                .m_287289_(LootContextParams.f_81459_, source.m_7640_())
                .m_287235_(LootContextParamSets.f_81415_);
        return level.m_7654_().m_278653_().m_278676_(m_5743_()).m_287214_(params, m_287233_());
    }

    protected void dropEquipment() {
    }

    protected void dropExperience() {
    }

    protected void createWitherRose(LivingEntity killer) {
    }

    protected void tickDeath() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_8119_() {
        if (m_21224_()) { tickDeath(); }
        if (lastHurtByPlayerTime > 0) { lastHurtByPlayerTime--; }
    }
}
