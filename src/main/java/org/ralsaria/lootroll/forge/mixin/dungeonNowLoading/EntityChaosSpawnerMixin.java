/*
 * Takes over the boss's death sequence when Config.CHAOS_SPAWNER_INT is on, counting its own death
 * ticks on each boss instance. Until 160 counted calls the original tickDeath still runs after
 * this hook. At the finishing call it makes sure a damage source is stored, awards the death score
 * and, on a server level, rolls the boss's loot table and hands the drops to
 * LootDropHandler.startVoteSession. It then broadcasts entity events, removes the boss as killed
 * and cancels the original method.
 */
package org.ralsaria.lootroll.forge.mixin.dungeonNowLoading;

import dev.hexnowloading.dungeonnowloading.entity.boss.ChaosSpawnerEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.LootDropHandler;
import org.ralsaria.lootroll.forge.mixin.LivingEntityAccessor;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.hexnowloading.dungeonnowloading.entity.boss.ChaosSpawnerEntity")
public abstract class EntityChaosSpawnerMixin {

    @Unique
    private int lootroll$deathTime;

    /**
     * Runs at the start of every tickDeath call. With the flag off it returns without cancelling,
     * so the boss's own tickDeath runs unchanged.
     */
    @Inject(method = "tickDeath", at = @At("HEAD"), cancellable = true)
    private void lootroll$onTickDeath(CallbackInfo ci) {
        if (!Config.CHAOS_SPAWNER_INT.get()) return;

        ChaosSpawnerEntity self = (ChaosSpawnerEntity) (Object) this;

        // The counter only advances while the flag is on and is never reset, so the threshold
        // counts every enabled call on this instance.
        lootroll$deathTime++;
        if (lootroll$deathTime == 1) {
            self.m_146926_(0.0F);
        }

        // Before the counter reaches 160, or while m_5776_ or m_213877_ is true, ci is left alone
        // and the target method continues as usual.
        if (lootroll$deathTime >= 160 && !self.m_9236_().m_5776_() && !self.m_213877_()) {
            Level level = self.m_9236_();

            DamageSource damageSource = getDamageSource(self);
            // If no killing source was recorded, a source from the level's m_269111_ set is
            // written back to the entity, so later reads get the same value.
            if (damageSource == null) {
                damageSource = level.m_269111_().m_269264_();
                setDamageSource(self, damageSource);
            }

            Entity killer = damageSource.m_7639_();
            LivingEntity killCredit = self.m_21232_();

            int deathScore = getDeathScore(self);
            // A negative death score or a missing kill-credit entity skips the award.
            if (deathScore >= 0 && killCredit != null) {
                killCredit.m_5993_(self, deathScore, damageSource);
            }

            if (level instanceof ServerLevel serverLevel) {
                // Loot is rolled when there is no attacker entity or when m_214076_ accepts this
                // kill. The drops go to the vote session and are not spawned here.
                if (killer == null || killer.m_214076_(serverLevel, self)) {
                    LootTable lootTable = serverLevel.m_7654_().m_278653_()
                            .m_278676_(self.m_5743_());

                    // The context carries this entity, its m_20182_ position, the damage source
                    // and the source's two entity values. It is then built against the f_81415_
                    // parameter set.
                    LootParams.Builder builder = new LootParams.Builder(serverLevel)
                            .m_287286_(LootContextParams.f_81455_, self)
                            .m_287286_(LootContextParams.f_81460_, self.m_20182_())
                            .m_287286_(LootContextParams.f_81457_, damageSource)
                            .m_287289_(LootContextParams.f_81458_, damageSource.m_7639_())
                            .m_287289_(LootContextParams.f_81459_, damageSource.m_7640_());

                    LootParams lootParams = builder.m_287235_(LootContextParamSets.f_81415_);
                    List<ItemStack> drops = lootTable.m_287214_(lootParams, self.m_287233_());
                    LootDropHandler.startVoteSession(drops, self);
                }
                // Event byte 3 is sent only inside the ServerLevel branch, while byte 60 below is
                // sent whenever the finishing step runs.
                level.m_7605_(self, (byte) 3);
            }

            level.m_7605_(self, (byte) 60);
            // Removal and cancel end the sequence on this call, so the target's own tickDeath body
            // is skipped for the final tick.
            self.m_142687_(Entity.RemovalReason.KILLED);
            ci.cancel();
        }
    }

    @Unique
    private DamageSource getDamageSource(ChaosSpawnerEntity self) {
        // The cast works because ChaosSpawnerAccessor is mixed into ChaosSpawnerEntity.
        return ((ChaosSpawnerAccessor) self).lootroll$getKilledDamageSource();
    }

    @Unique
    private void setDamageSource(ChaosSpawnerEntity self, DamageSource source) {
        ((ChaosSpawnerAccessor) self).lootroll$setKilledDamageSource(source);
    }

    @Unique
    private int getDeathScore(ChaosSpawnerEntity self) {
        // Reads the death score through LivingEntityAccessor, applied to the boss as a living
        // entity.
        return ((LivingEntityAccessor) self).getDeathScore();
    }

    @Unique
    private void callDropAllDeathLoot(ChaosSpawnerEntity self, DamageSource source) {
        ((LivingEntityAccessor) self).callDropEquipment();
        ((LivingEntityAccessor) self).callDropExperience();
    }

    @Unique
    private void callCreateWitherRose(ChaosSpawnerEntity self, LivingEntity target) {
        ((LivingEntityAccessor) self).callCreateWitherRose(target);
    }
}
