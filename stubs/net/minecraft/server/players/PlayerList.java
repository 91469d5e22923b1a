// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import dev.architectury.event.events.common.PlayerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() { return players; }

    public void m_11261_(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }

    /**
     * No quit event fires here, and the removal reason is DISCARDED rather than Minecraft's
     * UNLOADED_WITH_PLAYER.
     */
    public void m_11286_(ServerPlayer player) {
        player.m_9230_();
        players.remove(player);
        player.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
    }
}
