package org.ralsaria.lootroll.network;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.ralsaria.lootroll.Lootroll;
import org.ralsaria.lootroll.network.c2s.VoteC2SPacket;
import org.ralsaria.lootroll.network.s2c.VoteEndS2CPacket;
import org.ralsaria.lootroll.network.s2c.VoteStartS2CPacket;

public class Packets {
    /**
     * Wire protocol version of the LootRoll packets. Each packet is prefixed with
     * this value as a var-int on write and verified on read; a mismatch logs a
     * warning and drops the packet instead of mis-parsing a different payload.
     */
    public static final int PROTOCOL_VERSION = 4;

    public static final ResourceLocation VOTE_START = new ResourceLocation("lootroll", "vote_start");
    public static final ResourceLocation VOTE_END = new ResourceLocation("lootroll", "vote_end");
    public static final ResourceLocation VOTE = new ResourceLocation("lootroll", "vote");

    /**
     * Players failing this check get no S2C packets, so clients without the mod never see these
     * channels. By default a player counts as having the mod when it can receive VOTE_START;
     * setModPresenceCheck replaces that rule for every send below.
     */
    private static Predicate<ServerPlayer> modPresenceCheck =
            player -> NetworkManager.canPlayerReceive(player, VOTE_START);

    public static void setModPresenceCheck(Predicate<ServerPlayer> check) {
        modPresenceCheck = check;
    }

    /**
     * The server only handles the C2S VOTE id; the two S2C ids are registered client-side in
     * registerClient. These ids must match on both sides.
     */
    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, VOTE, VoteC2SPacket::handle);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, VOTE_START, VoteStartS2CPacket::handle);
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, VOTE_END, VoteEndS2CPacket::handle);
    }

    public static void sendToServer(VoteC2SPacket message) {
        // encode writes PROTOCOL_VERSION first; the receiving handler consumes it through
        // checkProtocol before calling decode.
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        VoteC2SPacket.encode(message, buf);
        NetworkManager.sendToServer(VOTE, buf);
    }

    public static boolean hasMod(ServerPlayer player) {
        return modPresenceCheck.test(player);
    }

    public static void sendToClient(VoteStartS2CPacket message, ServerPlayer player) {
        // Sending to a player without the mod is a silent no-op, not an error.
        if (!hasMod(player)) return;
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        VoteStartS2CPacket.encode(message, buf);
        NetworkManager.sendToPlayer(player, VOTE_START, buf);
    }

    public static void sendToClient(VoteEndS2CPacket message, ServerPlayer player) {
        if (!hasMod(player)) return;
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        VoteEndS2CPacket.encode(message, buf);
        NetworkManager.sendToPlayer(player, VOTE_END, buf);
    }

    /**
     * Reads the leading protocol var-int written by every {@code encode} and verifies it
     * matches {@link #PROTOCOL_VERSION}. Returns {@code true} when the payload is
     * compatible; otherwise warns and returns {@code false} so the caller can bail
     * before touching any of the remaining payload bytes.
     */
    public static boolean checkProtocol(FriendlyByteBuf buf, ResourceLocation id) {
        // This consumes the version, so decode must start at the next field. On a mismatch the
        // method returns before any other payload bytes are read.
        int version = buf.m_130242_();
        if (version != PROTOCOL_VERSION) {
            Lootroll.LOGGER.warn("Ignoring {} packet with protocol {} (expected {}); is LootRoll the same version on client and server?",
                    id, version, PROTOCOL_VERSION);
            return false;
        }
        return true;
    }
}
