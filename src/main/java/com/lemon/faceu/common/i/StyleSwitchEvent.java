package com.lemon.faceu.common.i;

import com.lemon.faceu.sdk.event.Event;

/**
 * The chosen look changed; styleOn is false for the "no look" entry.
 */
public class StyleSwitchEvent extends Event {
    public final boolean styleOn;

    public StyleSwitchEvent(boolean styleOn) {
        this.styleOn = styleOn;
    }
}
