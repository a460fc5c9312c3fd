package com.lemon.faceu.sdk.event;

/**
 * Base of everything posted through EventDispatcher; listeners are registered by event class.
 */
public abstract class Event {
}
