// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity) {
        this.server = server;
        this.level = level;
        this.entity = entity;
    }

    /**
     * Sends even for a source the game would keep silent, since no silent flag is checked.
     */
    public void m_81352_(Component message) {
        Component red = Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED);
        if (entity instanceof ServerPlayer player) {
            player.m_213846_(red);
        } else {
            server.log("[Server] " + red.getString());
        }
    }

    public ServerLevel m_81372_() { return level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) { return player; }
        throw new CommandSyntaxException("A player is required to run this command here");
    }
}
