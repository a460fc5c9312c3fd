package com.lemon.faceu.common.h;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list last loaded from the server.
 */
public class FilterRepository {
    private volatile List<FilterGroup> groups = new ArrayList<>();

    public void setGroups(List<FilterGroup> groups) {
        this.groups = groups;
    }

    /**
     * Null when no loaded group has this id.
     */
    public FilterGroup getGroup(long groupId) {
        for (FilterGroup group : groups) {
            if (group.groupId == groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * Null when no loaded item has this id.
     */
    public FilterItem getFilterItem(long itemId) {
        for (FilterGroup group : groups) {
            for (FilterItem item : group.items) {
                if (item.itemId == itemId) {
                    return item;
                }
            }
        }
        return null;
    }
}
