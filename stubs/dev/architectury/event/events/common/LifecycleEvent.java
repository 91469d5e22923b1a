// Stand-in for Architectury's LifecycleEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = EventFactory.createLoop();
    Event<ServerState> SERVER_STOPPING = EventFactory.createLoop();

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
