// Stand-in for Minecraft's ServerPlayer: a connected player; chat it receives is printed as "[name] text".
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl f_8906_;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, Connection connection) {
        super(level, name);
        this.server = server;
        // The listener is created here, where Minecraft attaches it later, when the player is
        // placed in the world.
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
    }

    public boolean m_9232_() { return disconnected; }
    public void m_9230_() { disconnected = true; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(server, m_284548_(), this); }
    @Override
    public void m_213846_(Component message) { server.log("[" + m_7755_().getString() + "] " + message.getString()); }
}
