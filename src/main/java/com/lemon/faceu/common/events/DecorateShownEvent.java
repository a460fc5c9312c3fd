package com.lemon.faceu.common.events;

import com.lemon.faceu.sdk.event.Event;

/**
 * Posted once a decorate screen has been shown.
 */
public class DecorateShownEvent extends Event {
}
