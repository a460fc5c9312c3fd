package com.tormerex.selfiesoda.basic.filter.b;

import android.view.View;

import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.tormerex.selfiesoda.basic.filter.FilterPanelFragment;
import com.tormerex.selfiesoda.basic.filter.LooksItem;
import com.tormerex.selfiesoda.basic.filter.SimplePatternImpl;
import com.tormerex.selfiesoda.h.FilterProgressReporter;

/**
 * The looks panel.
 */
public class FilterFragment extends FilterPanelFragment {

    public FilterFragment() {
        setSimplePattern(new SimplePatternImpl(this));
        progressReporter = new FilterProgressReporter();
    }

    @Override
    public void prepareFilterData() {
        filterGroups = new FilterGroup[]{panelData};
    }

    @Override
    public void onFilterPositionChanged(int position, boolean isSlide) {
        centerItemAt(position);
    }

    /**
     * A look reached by a swipe is applied as a choice of its own.
     */
    @Override
    protected void onItemStepped(int position, FilterItem item) {
        itemListener.onItemSelected(item.getId(), position);
    }

    @Override
    protected void onFilterApplied(long styleId, int position) {
        if (adapter != null) {
            adapter.updateSelection(LooksItem.LOOKS_GROUP_ID, styleId);
        }
        simplePattern.onItemSelected(styleId, position);
    }

    @Override
    public void onFilterListEmpty() {
        if (retryText != null) {
            retryText.setVisibility(View.VISIBLE);
        }
    }
}
