package org.ralsaria.lootroll;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import net.minecraft.world.entity.item.ItemEntity;

import org.ralsaria.lootroll.commands.RollCommand;
import org.ralsaria.lootroll.events.VoteManager;
import org.ralsaria.lootroll.network.Packets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point, called by both platform starts once the configs are registered.
 */
public final class Lootroll {
    public static final Logger LOGGER = LoggerFactory.getLogger("lootroll");

    private Lootroll() {
    }

    public static void init() {
        Packets.register();

        TickEvent.SERVER_POST.register(server -> {
            LootCollector.tick(server);
            VoteManager.tick(server);
        });
        // Loot still being gathered falls first; open rolls then end as they stand.
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            LootCollector.onServerStopping(server);
            VoteManager.endAll(server);
        });
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            LootCollector.onLivingDeath(entity, source);
            return EventResult.pass();
        });
        // An item taken into a lot never enters the world.
        EntityEvent.ADD.register((entity, level) -> entity instanceof ItemEntity item && LootCollector.onItemSpawn(item, level)
                ? EventResult.interruptFalse() : EventResult.pass());
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> RollCommand.register(dispatcher));
        PlayerEvent.PLAYER_JOIN.register(VoteManager::onPlayerJoin);
    }
}
