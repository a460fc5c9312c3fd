package com.lemon.faceu.common.h;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one panel, in strip order.
 */
public class FilterGroup {
    public long groupId;
    public List<FilterItem> items = new ArrayList<>();
}
