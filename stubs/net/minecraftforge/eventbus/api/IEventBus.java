// Stand-in for Forge's IEventBus: listeners by priority; post returns whether the event was cancelled.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    boolean post(Event event);

    static IEventBus create() {
        record Listener(EventPriority priority, Consumer<Event> consumer) {
        }
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
                listeners.add(new Listener(priority, (Consumer<Event>) listener));
                listeners.sort(Comparator.comparing(Listener::priority));
            }

            public boolean post(Event event) {
                // The stand-in game posts a single event type (LivingDropsEvent) on each bus.
                List.copyOf(listeners).forEach(l -> l.consumer().accept(event));
                return event.isCanceled();
            }
        };
    }
}
