package org.ralsaria.lootroll.fabric.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.ralsaria.lootroll.LootDropHandler;
import org.ralsaria.lootroll.fabric.DropCaptureHolder;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin implements DropCaptureHolder {

    @Unique
    private List<class_1799> lootroll$capturedDrops;

    @Override
    public List<class_1799> lootroll$getCapturedDrops() {
        return lootroll$capturedDrops;
    }

    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"))
    private void lootroll$startCapture(class_1282 source, CallbackInfo ci) {
        // Only tracked entities get a list. Others keep null, so their drops are not captured.
        if (LootDropHandler.isTracked((class_1309) (Object) this)) {
            lootroll$capturedDrops = new ArrayList<>();
        }
    }

    @Inject(method = "dropAllDeathLoot", at = @At("RETURN"))
    private void lootroll$finishCapture(class_1282 source, CallbackInfo ci) {
        List<class_1799> drops = lootroll$capturedDrops;
        // Cleared before handing off, so a later dropAllDeathLoot call never sees a stale list.
        lootroll$capturedDrops = null;
        // An empty capture is not passed on.
        if (drops != null && !drops.isEmpty()) {
            LootDropHandler.onEntityDrops((class_1309) (Object) this, drops);
        }
    }
}
