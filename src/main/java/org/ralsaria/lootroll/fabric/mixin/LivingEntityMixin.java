/*
 * Mixes into LivingEntity to collect stacks around dropAllDeathLoot for entities LootDropHandler
 * tracks. The HEAD hook opens a fresh list and the RETURN hook takes it, clears the field and
 * passes any stacks to LootDropHandler. The list is exposed through DropCaptureHolder and is
 * non-null only during that call.
 */
package org.ralsaria.lootroll.fabric.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.LootDropHandler;
import org.ralsaria.lootroll.fabric.DropCaptureHolder;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin implements DropCaptureHolder {

    @Unique
    private List<ItemStack> lootroll$capturedDrops;

    @Override
    public List<ItemStack> lootroll$getCapturedDrops() {
        return lootroll$capturedDrops;
    }

    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void lootroll$startCapture(DamageSource source, CallbackInfo ci) {
        // Untracked entities leave the field null, so the RETURN hook skips them.
        if (LootDropHandler.isTracked((LivingEntity) (Object) this)) {
            lootroll$capturedDrops = new ArrayList<>();
        }
    }

    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void lootroll$finishCapture(DamageSource source, CallbackInfo ci) {
        List<ItemStack> drops = lootroll$capturedDrops;
        // The field is cleared before the hand-off, so it is already null if onEntityDrops throws.
        lootroll$capturedDrops = null;
        // An empty capture makes no handler call.
        if (drops != null && !drops.isEmpty()) {
            LootDropHandler.onEntityDrops((LivingEntity) (Object) this, drops);
        }
    }
}
