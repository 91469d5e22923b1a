/*
 * Injected at the head of the Luxtructosaurus tickDeath when ALEXS_CAVES_INT is enabled. On the
 * server it fills deathItems until collectedLoot is set. During the epic death animation it spawns
 * ash particles client-side for ticks 100 to 110. After tick 110, server-side, it passes a copy of
 * deathItems to LootDropHandler.startVoteSession, clears the originals, and removes the entity.
 */
package org.ralsaria.lootroll.forge.mixin.alexsCaves;

import com.github.alexmodguy.alexscaves.client.particle.ACParticleRegistry;
import com.github.alexmodguy.alexscaves.server.entity.living.LuxtructosaurusEntity;
import com.github.alexmodguy.alexscaves.server.entity.living.SauropodBaseEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.LootDropHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.github.alexmodguy.alexscaves.server.entity.living.LuxtructosaurusEntity")
public abstract class EntityLuxtructosaurusMixin {

    @Accessor("deathItems")
    public abstract List<ItemStack> getDeathItems();

    @Accessor("collectedLoot")
    public abstract boolean getCollectedLoot();

    @Invoker("populateDeathLootForLuxtructosaurus")
    abstract void callPopulateDeathLootForLuxtructosaurus();

    @Inject(method = "tickDeath", at = @At("HEAD"), cancellable = true)
    private void onDeathTick(CallbackInfo ci) {
        // With the option off, the method returns at once and nothing here touches the entity.
        if (!Config.ALEXS_CAVES_INT.get()) return;
        LuxtructosaurusEntity self = (LuxtructosaurusEntity) (Object) this;

        // Fills deathItems once, on the server while the loot isn't yet collected.
        if (!self.m_9236_().f_46443_ && !getCollectedLoot()) {
            callPopulateDeathLootForLuxtructosaurus();
        }

        if (self.getAnimation() == SauropodBaseEntity.ANIMATION_EPIC_DEATH) {
            // The particle burst requires f_46443_ to be true, the opposite of the populate check
            // above. The range 100 to 110 is inclusive, which means 11 ticks of 50 particles each.
            if (self.getAnimationTick() >= 100 && self.getAnimationTick() <= 110 && self.m_9236_().f_46443_) {
                for (int i = 0; i < 50; i++) {
                    self.m_9236_().m_6485_(ACParticleRegistry.LUXTRUCTOSAURUS_ASH.get(), true, self.m_20185_(), self.m_20186_(), self.m_20189_(), self.m_19879_(), 0, 0);
                }
            }
            // The step runs only while m_5776_ is false and m_213877_ is false, and it ends by
            // calling m_142687_ on the entity.
            if (self.getAnimationTick() > 110 && !self.m_9236_().m_5776_() && !self.m_213877_()) {
                // When deathItems is empty, no session starts, but the entity event and removal
                // below still happen.
                if (!getDeathItems().isEmpty()) {
                    // The items are copied first because the next line clears the backing list;
                    // passing it directly would give startVoteSession an empty list.
                    List<ItemStack> drops = new ArrayList<>(getDeathItems());
                    getDeathItems().clear();
                    LootDropHandler.startVoteSession(drops, self); // Pass entity for context
                }
                // Broadcasts entity event 60 for this entity before removing it.
                self.m_9236_().m_7605_(self, (byte) 60);
                self.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }
}
