package com.tormerex.selfiesoda.basic.filter.beautyfilter;

import com.tormerex.selfiesoda.basic.filter.a.PureFilter;

/**
 * The beauty panel: the filter panel's strip, with the beauty group's items.
 */
public class BeautyFilter extends PureFilter {
    public static final long BEAUTY_GROUP_ID = 2L;

    @Override
    protected long[] getDefaultIds() {
        return new long[]{BEAUTY_GROUP_ID};
    }
}
