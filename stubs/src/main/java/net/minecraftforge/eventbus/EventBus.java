// Stand-in for Forge's event bus implementation (not served here): a plain working bus behind IEventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The listeners by priority (registration order within one priority); rebuilt when listeners change. */
    private volatile List<Listener> ordered = List.of();

    public EventBus(String name) {
        this.name = name;
    }

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        /** null when the listener was added as a bare lambda: its type is learnt by offering events. */
        final Class<?> eventType;
        /** Generic type a GenericEvent must carry, or null for any. */
        final Type genericFilter;
        final Consumer<Event> action;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> eventType, Type genericFilter, Consumer<Event> action) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.action = action;
        }
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> start = statics ? (Class<?>) target : target.getClass();
        // As on Forge's bus, only public methods (declared or inherited) are subscribed: static ones
        // for a Class, instance ones for an object. A non-public @SubscribeEvent method is ignored.
        List<Method> found = new ArrayList<>();
        for (Method m : start.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) == statics && m.isAnnotationPresent(SubscribeEvent.class) && !m.isBridge()) {
                found.add(m);
            }
        }
        for (Method m : found) {
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event argument");
            }
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            Type filter = null;
            Type param = m.getGenericParameterTypes()[0];
            if (param instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof Class<?> || arg instanceof ParameterizedType) {
                    filter = arg instanceof ParameterizedType p2 ? p2.getRawType() : arg;
                }
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(target, ann.priority(), ann.receiveCanceled(), m.getParameterTypes()[0], filter, event -> invoke(m, receiver, event)));
        }
        reorder();
    }

    private synchronized void reorder() {
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.sort((a, b) -> a.priority.compareTo(b.priority));
        ordered = List.copyOf(sorted);
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addTyped(consumer, EventPriority.NORMAL, false, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addTyped(consumer, priority, receiveCancelled, eventType, consumer);
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void addTyped(Object owner, EventPriority priority, boolean receiveCancelled, Class<?> type, Consumer<T> consumer) {
        listeners.add(new Listener(owner, priority, receiveCancelled, type, null, e -> ((Consumer<Event>) consumer).accept(e)));
        reorder();
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : ordered) {
            if (!matches(l, event)) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            if (l.eventType != null) {
                l.action.accept(event);
            } else {
                offer(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static boolean matches(Listener l, Event event) {
        if (l.eventType != null && !l.eventType.isInstance(event)) {
            return false;
        }
        if (l.eventType == null && l.rejected.contains(event.getClass())) {
            return false;
        }
        if (l.genericFilter != null) {
            return event instanceof GenericEvent<?> g && l.genericFilter.equals(g.getGenericType());
        }
        return true;
    }

    /**
     * A bare lambda carries no readable event type. It is offered the event: when the listener's own
     * argument cast fails, the event class is remembered as not wanted by it. That cast sits in the
     * lambda's hidden frame (so the first visible frame is this bus) or, for a compiled Consumer
     * class, in its generated accept(Object) called straight from this bus. A cast failing deeper is
     * the listener's own error and goes on up.
     */
    private static void offer(Listener l, Event event) {
        try {
            l.action.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            if (trace.length == 0) {
                // a JIT-preallocated exception without a trace: taken as the argument cast
                l.rejected.add(event.getClass());
                return;
            }
            int i = 0;
            while (i < trace.length && trace[i].getClassName().contains("$$Lambda")) {
                i++;
            }
            if (i + 1 < trace.length && trace[i].getClassName().equals(l.owner.getClass().getName())
                    && "accept".equals(trace[i].getMethodName()) && isBus(trace[i + 1])) {
                i++;
            }
            if (i >= trace.length || !isBus(trace[i])) {
                throw e;
            }
            l.rejected.add(event.getClass());
        }
    }

    private static boolean isBus(StackTraceElement el) {
        return el.getClassName().startsWith(EventBus.class.getName());
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
