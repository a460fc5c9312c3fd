package com.lemon.faceu.common.h;

/**
 * One effect of the filter list: a filter, a beauty setting or a look.
 */
public class FilterItem {
    public long itemId;
    public String displayName;

    public long getId() {
        return itemId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
