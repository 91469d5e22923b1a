/*
 * Intercepts entity drops at their start: when the entity implements the capture holder and its
 * list has been opened, the dropped stack is added to that list and the method returns at once.
 * Outside that window, or for entities without the holder, the drop goes on unchanged.
 */
package org.ralsaria.lootroll.fabric.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.fabric.DropCaptureHolder;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fills the capture list that LivingEntityMixin opens: while it is live, a dropped stack goes into
 * the list and nothing spawns.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    @Inject(method = "spawnAtLocation(Lnet/minecraft/world/item/ItemStack;F)Lnet/minecraft/world/entity/item/ItemEntity;",
            at = @At("HEAD"), cancellable = true)
    private void lootroll$captureDrop(ItemStack stack, float yOffset, CallbackInfoReturnable<ItemEntity> cir) {
        // A null list means no capture window is open, which is how this hook knows to stand
        // aside.
        if ((Object) this instanceof DropCaptureHolder holder && holder.lootroll$getCapturedDrops() != null && !stack.m_41619_()) {
            holder.lootroll$getCapturedDrops().add(stack);
            // Setting a return value at HEAD cancels the method before any item entity is made.
            cir.setReturnValue(null);
        }
    }
}
