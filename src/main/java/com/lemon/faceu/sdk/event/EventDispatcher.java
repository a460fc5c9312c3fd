/*
 * Keeps one listener list per exact event class and runs it in the order the listeners were added.
 * post looks up event.getClass(), so a listener added for a base class receives no subclass
 * events. A listener that returns true stops delivery to the ones after it.
 */
package com.lemon.faceu.sdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus. post delivers on the calling thread, in the order listeners were added.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private final Map<Class<? extends Event>, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void addListener(Class<? extends Event> eventClass, EventListener listener) {
        List<EventListener> eventListeners = listeners.get(eventClass);
        if (eventListeners == null) {
            // A copy-on-write list lets post iterate while listeners are being added, without a
            // ConcurrentModificationException.
            eventListeners = new CopyOnWriteArrayList<>();
            listeners.put(eventClass, eventListeners);
        }
        eventListeners.add(listener);
    }

    public void post(Event event) {
        List<EventListener> eventListeners = listeners.get(event.getClass());
        // An event class with no listeners is dropped silently.
        if (eventListeners == null) {
            return;
        }
        for (EventListener listener : eventListeners) {
            if (listener.onEvent(event)) {
                break;
            }
        }
    }
}
