package com.lemon.faceu.sdk.event;

public abstract class EventListener {

    /**
     * Returns true to keep the event from the listeners registered after this one.
     */
    public abstract boolean onEvent(Event event);
}
