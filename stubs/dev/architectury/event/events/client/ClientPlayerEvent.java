// Stand-in for Architectury's ClientPlayerEvent.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.client.player.LocalPlayer;

public interface ClientPlayerEvent {
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = EventFactory.createLoop();

    interface ClientPlayerQuit {
        void quit(LocalPlayer player);
    }
}
