/*
 * Carries one client's vote on a roll, identified by UUID, to the server. The client encodes the
 * protocol version, id and vote type; the server handler checks that version, decodes the rest and
 * queues the call to VoteManager through the packet context, dropping it if the sender is not a
 * ServerPlayer.
 */
package org.ralsaria.lootroll.network.c2s;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

import org.ralsaria.lootroll.enums.VoteType;
import org.ralsaria.lootroll.events.VoteManager;
import org.ralsaria.lootroll.network.Packets;

public class VoteC2SPacket {
    private final UUID voteId;
    private final VoteType type;

    public VoteC2SPacket(UUID voteId, VoteType type) {
        this.voteId = voteId;
        this.type = type;
    }

    public static void encode(VoteC2SPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(Packets.PROTOCOL_VERSION);
        buf.m_130077_(msg.voteId);
        buf.m_130068_(msg.type);
    }

    /**
     * Expects checkProtocol to have consumed the version prefix already, then reads id and type in
     * encode's order.
     */
    public static VoteC2SPacket decode(FriendlyByteBuf buf) {
        return new VoteC2SPacket(buf.m_130259_(), buf.m_130066_(VoteType.class));
    }

    public static void handle(FriendlyByteBuf buf, NetworkManager.PacketContext ctx) {
        if (!Packets.checkProtocol(buf, Packets.VOTE)) return;
        VoteC2SPacket msg = decode(buf);
        ctx.queue(() -> {
            if (ctx.getPlayer() instanceof ServerPlayer sp) {
                VoteManager.vote(msg.voteId, sp, msg.type);
            }
        });
    }
}
