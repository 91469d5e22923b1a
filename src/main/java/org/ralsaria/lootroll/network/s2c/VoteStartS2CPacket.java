/*
 * Tells a client that a loot vote has begun: its id, the items up for roll, the total and
 * remaining ticks, and whether greed is allowed. The server writes the protocol version first,
 * then the fields. The client handler verifies that version, decodes the fields in the same order
 * and queues the LootrollClient callback through the packet context.
 */
package org.ralsaria.lootroll.network.s2c;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.client.LootrollClient;
import org.ralsaria.lootroll.network.Packets;

public class VoteStartS2CPacket {
    private final UUID voteId;
    private final List<ItemStack> items;
    private final int durationTicks;
    private final int remainingTicks;
    private final boolean allowGreed;

    public VoteStartS2CPacket(UUID voteId, List<ItemStack> items, int durationTicks, int remainingTicks, boolean allowGreed) {
        this.voteId = voteId;
        this.items = items;
        this.durationTicks = durationTicks;
        this.remainingTicks = remainingTicks;
        this.allowGreed = allowGreed;
    }

    public static void encode(VoteStartS2CPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(Packets.PROTOCOL_VERSION);
        buf.m_130077_(msg.voteId);
        // The count goes ahead of the stacks so decode knows how many to read; an empty list
        // writes zero and no stacks.
        buf.m_130130_(msg.items.size());
        for (var item : msg.items) {
            buf.m_130055_(item);
        }
        buf.m_130130_(msg.durationTicks);
        buf.m_130130_(msg.remainingTicks);
        buf.writeBoolean(msg.allowGreed);
    }

    /**
     * Assumes checkProtocol already consumed the version; field order must mirror encode, or each
     * later value is read from the wrong bytes.
     */
    public static VoteStartS2CPacket decode(FriendlyByteBuf buf) {
        UUID voteId = buf.m_130259_();
        int itemCount = buf.m_130242_();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            items.add(buf.m_130267_());
        }
        int durationTicks = buf.m_130242_();
        int remainingTicks = buf.m_130242_();
        boolean allowGreed = buf.readBoolean();
        return new VoteStartS2CPacket(voteId, items, durationTicks, remainingTicks, allowGreed);
    }

    public static void handle(FriendlyByteBuf buf, NetworkManager.PacketContext ctx) {
        if (!Packets.checkProtocol(buf, Packets.VOTE_START)) return;
        VoteStartS2CPacket msg = decode(buf);
        ctx.queue(() -> LootrollClient.onVoteStart(msg.voteId, msg.items, msg.durationTicks, msg.remainingTicks, msg.allowGreed));
    }
}
