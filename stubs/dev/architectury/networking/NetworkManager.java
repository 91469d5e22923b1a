// Stand-in for Architectury's NetworkManager: channels between the integrated server, this client and other players.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<Side, Map<ResourceLocation, NetworkReceiver>> RECEIVERS =
            Map.of(Side.S2C, new HashMap<>(), Side.C2S, new HashMap<>());
    /** This client's player on the server, set by the stand-in game. */
    public static ServerPlayer localPlayer;

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) {
        RECEIVERS.get(side).put(id, receiver);
    }

    public static java.util.Set<ResourceLocation> clientChannels() {
        return java.util.Set.copyOf(RECEIVERS.get(Side.S2C).keySet());
    }

    public static boolean canPlayerReceive(ServerPlayer player, ResourceLocation id) {
        return player.f_8906_.f_9742_.channels.contains(id);
    }

    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        if (localPlayer != null) { receive(Side.C2S, id, buf, localPlayer); }
    }

    public static void receive(Side side, ResourceLocation id, FriendlyByteBuf buf, Player player) {
        NetworkReceiver receiver = RECEIVERS.get(side).get(id);
        if (receiver == null) { throw new IllegalStateException("No receiver for " + id + " on " + side); }
        receiver.receive(new FriendlyByteBuf(Unpooled.copiedBuffer(buf.source())), new PacketContext() {
            public Player getPlayer() { return player; }
            // Runs the task at once, unlike Architectury, which queues it for the game thread.
            public void queue(Runnable task) { task.run(); }
        });
    }

    /**
     * Delivers in process: the local player's client receiver runs before this returns, and other
     * players' bytes are kept on their connection instead of being sent over a network.
     */
    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        Connection connection = player.f_8906_.f_9742_;
        if (player == localPlayer) {
            receive(Side.S2C, id, buf, Minecraft.m_91087_().f_91074_);
        } else {
            byte[] data = new byte[buf.source().readableBytes()];
            buf.source().getBytes(buf.source().readerIndex(), data);
            connection.received.add(new Connection.Packet(id, data));
            player.m_20194_().log("[" + player.m_7755_().getString() + "] <- " + id);
        }
    }

    public enum Side {
        S2C, C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }
}
