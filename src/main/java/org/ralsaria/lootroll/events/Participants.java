/*
 * Picks the server players who take part in a loot vote. around keeps the level's players that
 * pass two per-player checks and lie within the radius. forLoot copies that list, drops players
 * failing a check against the source entity when REQUIRE_LINE_OF_SIGHT is set, and may then append
 * the killer.
 */
package org.ralsaria.lootroll.events;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.ralsaria.lootroll.Config;

public final class Participants {

    private Participants() {
    }

    public static List<ServerPlayer> around(ServerLevel level, Vec3 center, double radius) {
        // Squared distances are compared, which avoids a square root. With radius 8, radiusSq is
        // 64, so a player at distance 8 (64) counts and one at 8.1 (65.61) does not.
        double radiusSq = radius * radius;

        return level.m_6907_().stream()
                .filter(player -> player.m_6084_() && !player.m_5833_())
                .filter(player -> player.m_20238_(center) <= radiusSq)
                .toList();
    }

    public static List<ServerPlayer> forLoot(ServerLevel level, Vec3 position, Entity source, UUID killerId) {
        // The list is copied because Stream.toList returns an unmodifiable list, and removeIf and
        // add follow below.
        List<ServerPlayer> players = new ArrayList<>(around(level, position, Config.VOTE_RADIUS.get()));

        // The sight filter is skipped when source is null or when its m_213877_ is true.
        if (Config.REQUIRE_LINE_OF_SIGHT.get() && source != null && !source.m_213877_()) {
            players.removeIf(player -> !player.m_142582_(source));
        }

        // The killer is added even if the radius or sight filter excluded them. They are not added
        // twice, and are skipped when m_5833_ is true.
        if (Config.INCLUDE_KILLER.get() && killerId != null && level.m_46003_(killerId) instanceof ServerPlayer killer) {
            if (!killer.m_5833_() && !players.contains(killer)) {
                players.add(killer);
            }
        }

        return players;
    }
}
