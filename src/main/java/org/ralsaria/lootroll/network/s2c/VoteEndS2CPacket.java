package org.ralsaria.lootroll.network.s2c;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.ralsaria.lootroll.client.LootrollClient;
import org.ralsaria.lootroll.network.Packets;

public class VoteEndS2CPacket {

    private final UUID voteId;
    private final List<ItemStack> wonItems;

    public VoteEndS2CPacket(final UUID voteId, final List<ItemStack> wonItems) {
        this.voteId = voteId;
        this.wonItems = wonItems;
    }

    public static void encode(final VoteEndS2CPacket msg, final FriendlyByteBuf buf) {
        // Protocol version, checked by Packets.checkProtocol on the receiving side
        buf.m_130130_(Packets.PROTOCOL_VERSION);
        // Every field after the version must be written in the same order handle reads it back, or
        // the receiver misreads the buffer.
        buf.m_130077_(msg.voteId);
        // The count goes before the stacks so handle knows how many to read.
        buf.m_130130_(msg.wonItems.size());
        for (final ItemStack stack : msg.wonItems) {
            buf.m_130055_(stack);
        }
    }

    public static void handle(final FriendlyByteBuf buf,
                              final NetworkManager.PacketContext ctx) {
        if (!Packets.checkProtocol(buf, Packets.VOTE_END)) {
            return;
        }

        final UUID voteId = buf.m_130259_();
        final int size = buf.m_130242_();

        final List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(buf.m_130267_());
        }

        // The second argument is true only when at least one stack arrived. A count of zero passes
        // false with an empty list.
        ctx.queue(() -> LootrollClient.onVoteEnd(voteId, !items.isEmpty(), items));
    }
}
