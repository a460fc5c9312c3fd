/*
 * Wraps one FilterItem of the looks group (id 10) so the strip can show its display name. The
 * static helpers build the wrapper list from a group in the group's item order.
 */
package com.tormerex.selfiesoda.basic.filter;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the looks strip.
 */
public class LooksItem {
    public static final long LOOKS_GROUP_ID = 10L;

    private final FilterItem item;

    public LooksItem(FilterItem item) {
        this.item = item;
    }

    /**
     * The looks of the loaded filter list, in strip order; empty before it loads.
     */
    public static List<LooksItem> getAll() {
        return of(AppEnv.getInstance().getFilterRepository().getGroup(LOOKS_GROUP_ID));
    }

    public static List<LooksItem> of(FilterGroup group) {
        List<LooksItem> looks = new ArrayList<>();
        // A null group yields an empty list, so callers can always iterate the result.
        if (group != null) {
            for (FilterItem item : group.items) {
                looks.add(new LooksItem(item));
            }
        }
        return looks;
    }

    public FilterItem getItem() {
        return item;
    }

    public String getName() {
        return item.getDisplayName();
    }
}
