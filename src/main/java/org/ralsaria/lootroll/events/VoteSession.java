package org.ralsaria.lootroll.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.ralsaria.lootroll.Config;
import org.ralsaria.lootroll.enums.VoteType;

/**
 * One roll: the items, who takes part (by UUID, so a player who leaves and returns is still
 * known), their votes and the tick at which it ends. VoteManager reads the fields directly.
 */
public class VoteSession {
    final UUID id = UUID.randomUUID();
    final List<ItemStack> items = new ArrayList<>();
    /** Participant names by UUID, in the order they were given. */
    final Map<UUID, String> participants = new LinkedHashMap<>();
    final Map<UUID, VoteType> votes = new HashMap<>();
    final int durationTicks;
    final int endTick;
    final Vec3 pos;
    final ServerLevel level;
    /** Taken when the session opens, so a config change doesn't alter a running roll. */
    final boolean allowGreed;

    public VoteSession(List<ItemStack> items, List<ServerPlayer> participants, int durationSeconds, Vec3 pos, ServerLevel level) {
        items.forEach(stack -> this.items.add(stack.m_41777_()));
        participants.forEach(p -> this.participants.put(p.m_20148_(), p.m_7755_().getString()));
        this.durationTicks = durationSeconds * 20;
        this.endTick = level.m_7654_().m_129921_() + durationTicks;
        this.pos = pos;
        this.level = level;
        this.allowGreed = Config.ALLOW_GREED.get();
    }

    int remainingTicks(int now) {
        return Math.max(0, endTick - now);
    }
}
