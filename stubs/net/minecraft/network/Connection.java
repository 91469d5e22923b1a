// Stand-in for Minecraft's Connection.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's Connection, this one has no network channel and only holds a flag, a channel
 * set and a packet list.
 */
public class Connection {
    public final boolean vanilla;
    public final Set<ResourceLocation> channels;
    public final List<Packet> received = new ArrayList<>();

    public Connection(boolean vanilla, Set<ResourceLocation> channels) {
        this.vanilla = vanilla;
        this.channels = channels;
    }

    public record Packet(ResourceLocation channel, byte[] data) {
    }
}
