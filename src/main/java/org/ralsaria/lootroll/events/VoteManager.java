/*
 * Runs the server side of each roll from start to handover. startSession records a session and
 * sends it to participants who are online; vote records one choice per participant and ends the
 * session once all have voted, tick ends those whose time has run out, and endAll closes the rest.
 * Ending removes the session, rolls among Need voters or else Greed voters, gives the items to an
 * online winner, stores them as pending loot for an offline one, or drops them at the session's
 * position, then tells each online participant. Sessions live only in this in-memory map.
 */
package org.ralsaria.lootroll.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.LootDropHandler;
import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.network.Packets;
import org.ralsaria.lootroll.network.s2c.VoteEndS2CPacket;
import org.ralsaria.lootroll.network.s2c.VoteStartS2CPacket;

/**
 * Open rolls on the server: sends them out, counts votes and ends them, handing the items to the
 * winner.
 */
public final class VoteManager {
    /**
     * Keyed by session id; insertion order keeps rolls in the order they started. tick and endAll
     * walk a copy because end removes entries.
     */
    private static final Map<UUID, VoteSession> sessions = new LinkedHashMap<>();

    private VoteManager() {
    }

    public static void startSession(VoteSession session, MinecraftServer server) {
        sessions.put(session.id, session);
        // Participants offline now receive the roll later through onPlayerJoin, as long as they
        // have not voted.
        for (UUID id : session.participants.keySet()) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if (player != null) {
                sendStart(session, player, server.m_129921_());
            }
        }
    }

    /**
     * Both the full duration and the time left are sent, so a client that joins late starts its
     * bar part-way: 600 and 200 for a rejoin two thirds into a 30-second roll.
     */
    private static void sendStart(VoteSession session, ServerPlayer player, int now) {
        Packets.sendToClient(new VoteStartS2CPacket(session.id, session.items, session.durationTicks,
                session.remainingTicks(now), session.allowGreed), player);
    }

    /** A participant's first vote counts (Greed only where allowed); all voted ends the session. */
    public static void vote(UUID id, ServerPlayer player, VoteType type) {
        VoteSession session = sessions.get(id);
        UUID playerId = player.m_20148_();
        // Also ignores votes for an unknown or already ended session and from anyone not listed as
        // a participant.
        if (session == null || !session.participants.containsKey(playerId)
                || session.votes.containsKey(playerId) || (type == VoteType.GREED && !session.allowGreed)) {
            return;
        }

        session.votes.put(playerId, type);
        // Only participants can add votes, so equal sizes mean everyone has voted; a Pass counts
        // toward this too.
        if (session.votes.size() == session.participants.size()) {
            end(session, player.m_20194_());
        }
    }

    public static void tick(MinecraftServer server) {
        int now = server.m_129921_();
        // The copy lets end remove sessions from the map while this loop runs.
        for (VoteSession session : List.copyOf(sessions.values())) {
            if (session.remainingTicks(now) <= 0) {
                end(session, server);
            }
        }
    }

    /** Ends every open session as its votes stand, e.g. when the server stops. */
    public static void endAll(MinecraftServer server) {
        List.copyOf(sessions.values()).forEach(session -> end(session, server));
    }

    /**
     * Hands over loot kept while the player was away, and sends again the open rolls they take
     * part in and have not voted on, with the time they have left.
     */
    public static void onPlayerJoin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        give(player, PendingLoot.get(server).take(player.m_20148_()));
        for (VoteSession session : sessions.values()) {
            if (session.participants.containsKey(player.m_20148_()) && !session.votes.containsKey(player.m_20148_())) {
                sendStart(session, player, server.m_129921_());
            }
        }
    }

    private static void end(VoteSession session, MinecraftServer server) {
        // Guards against ending twice, since vote, tick and endAll can all reach one session; only
        // the call that removes it goes on.
        if (sessions.remove(session.id) == null) {
            return;
        }

        // Need beats Greed; Pass never rolls.
        List<UUID> rollers = votersOf(session, VoteType.NEED);
        // Greed voters roll only when nobody chose Need; with neither, rollers stays empty, no
        // winner is set and the items drop.
        if (rollers.isEmpty()) {
            rollers = votersOf(session, VoteType.GREED);
        }

        UUID winner = null;
        RandomSource random = session.level.m_213780_();
        // Each round everyone left draws once; draws of 40, 72 and 72 leave two tied at 72, who
        // draw again, and 15 against 60 then settles it on the second.
        while (winner == null && !rollers.isEmpty()) {
            // Starting at 0 means the first draw, at least 1, always resets top.
            int best = 0;
            List<UUID> top = new ArrayList<>();
            for (UUID id : rollers) {
                int roll = random.m_216332_(1, 100);
                // Every draw, tie rounds included, is announced to all online participants.
                announce(session, server, id, roll);
                if (roll > best) {
                    best = roll;
                    top.clear();
                }
                if (roll == best) {
                    top.add(id);
                }
            }
            // A tie rolls again among the tied players only.
            if (top.size() == 1) {
                winner = top.get(0);
            }
            rollers = top;
        }

        // A winner who has left is not found by UUID, so the lookup gives null and the items go to
        // pending loot.
        ServerPlayer winnerPlayer = winner == null ? null : server.m_6846_().m_11259_(winner);
        if (winnerPlayer != null) {
            give(winnerPlayer, session.items);
        } else if (winner != null) {
            PendingLoot.get(server).add(winner, session.items);
        } else {
            session.items.forEach(stack -> LootDropHandler.dropInWorld(session.level, session.pos, stack));
        }

        for (UUID id : session.participants.keySet()) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if (player != null) {
                // Only the winner's end packet carries the items; everyone else gets an empty
                // list.
                Packets.sendToClient(new VoteEndS2CPacket(session.id, id.equals(winner) ? session.items : List.of()), player);
            }
        }
    }

    private static List<UUID> votersOf(VoteSession session, VoteType type) {
        List<UUID> voters = new ArrayList<>();
        session.votes.forEach((id, vote) -> {
            if (vote == type) voters.add(id);
        });
        return voters;
    }

    private static void announce(VoteSession session, MinecraftServer server, UUID roller, int roll) {
        // The roller's name comes from participants, stored when the session opened, so it still
        // shows if they have left; the arguments match lines such as "alice rolls 7 (1-100)".
        Component msg = Component.m_237110_("player.roll.result", session.participants.get(roller), roll, 1, 100)
                .m_130938_(style -> style.m_131140_(ChatFormatting.YELLOW));
        for (UUID id : session.participants.keySet()) {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if (player != null) {
                player.m_213846_(msg);
            }
        }
    }

    /** Each stack goes into the inventory; what doesn't fit falls at the player's feet. */
    private static void give(ServerPlayer player, List<ItemStack> items) {
        for (ItemStack stack : items) {
            ItemStack copy = stack.m_41777_();
            if (!player.m_150109_().m_36054_(copy)) {
                player.m_36176_(copy, false);
            }
        }
    }
}
