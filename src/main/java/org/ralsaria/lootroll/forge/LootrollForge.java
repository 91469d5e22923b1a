/*
 * Forge entry point. It registers the mod event bus with Architectury, registers the common and
 * client configs, runs the shared Lootroll.init, and defines mod presence for Packets. It runs
 * LootrollClient.init only in the client environment and adds a lowest-priority drop listener. For
 * entities LootDropHandler tracks, that listener pulls the item stacks out of the drop list and
 * clears it, so the items go to LootDropHandler instead of spawning in the world.
 */
package org.ralsaria.lootroll.forge;

import dev.architectury.platform.forge.EventBuses;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkHooks;

import org.ralsaria.lootroll.ClientConfig;
import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.LootDropHandler;
import org.ralsaria.lootroll.Lootroll;
import org.ralsaria.lootroll.client.LootrollClient;
import org.ralsaria.lootroll.network.Packets;

@Mod("lootroll")
public class LootrollForge {

    public LootrollForge() {
        EventBuses.registerModEventBus("lootroll", FMLJavaModLoadingContext.get().getModEventBus());

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.CONFIG);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.CONFIG);

        Lootroll.init();

        // A player is treated as having the mod whenever NetworkHooks reports their connection as
        // non-vanilla.
        Packets.setModPresenceCheck(player -> !NetworkHooks.isVanillaConnection(player.f_8906_.f_9742_));
        // EnvExecutor invokes the supplier only on the client, so the client init is never reached
        // on a dedicated server.
        EnvExecutor.runInEnv(Env.CLIENT, () -> LootrollClient::init);

        // LOWEST priority lets listeners at higher priorities change the drop list before it is
        // captured here.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, LootrollForge::onEntityDrops);
    }

    private static void onEntityDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Untracked entities keep their normal drops.
        if (!LootDropHandler.isTracked(entity)) {
            return;
        }

        List<ItemStack> drops = event.getDrops().stream()
                .map(ItemEntity::m_32055_)
                .toList();

        // The stacks were collected first because clearing removes the ItemEntity wrappers they
        // came from.
        event.getDrops().clear();
        LootDropHandler.onEntityDrops(entity, drops);
    }
}
