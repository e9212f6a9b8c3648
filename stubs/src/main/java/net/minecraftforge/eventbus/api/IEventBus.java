// Stand-in for Forge's eventbus IEventBus (not served here): the listener and posting calls the mod and the host use.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the @SubscribeEvent methods: static ones when given a Class, instance ones when given an object. */
    void register(Object target);

    /** The event type is found when the listener is first offered an event. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Runs the listeners by priority; returns true when the event ended cancelled. */
    boolean post(Event event);
}
