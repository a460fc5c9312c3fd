package com.tormerex.selfiesoda.basic.filter;

import com.lemon.faceu.common.h.FilterItem;

/**
 * What FilterManager tells a panel about the filter list.
 */
public interface FilterListenerBase {
    void onFilterDataReady();

    /**
     * 1001: the list could not be loaded.
     */
    void onRequestResult(int command);

    /**
     * What a strip tells its panel.
     */
    interface FilterListenerCallback {
        void onLooksClicked(int position, long groupId, FilterItem selectedEffect);

        void onScrollPosition(int position);

        void onItemDisabled(FilterItem selectedEffect);
    }
}
