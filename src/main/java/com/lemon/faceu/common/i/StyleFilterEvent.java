package com.lemon.faceu.common.i;

import com.lemon.faceu.sdk.event.Event;

/**
 * A look was applied: its group, name and title, and whether it lies after the previous one.
 */
public class StyleFilterEvent extends Event {
    public long groupId;
    public String styleName;
    public boolean increase;
    public String title;
}
