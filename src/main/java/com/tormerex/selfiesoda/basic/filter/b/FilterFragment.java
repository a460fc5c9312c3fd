/*
 * Looks panel built on FilterPanelFragment, whose strip shows the single group in panelData. A
 * link can name a look before the list has loaded. openFromLink stores the id, and both it and
 * onFilterDataReady try to match it, so the match happens once both the id and the list exist. The
 * matched look is then reported through itemListener as a click. Swipes reach onItemStepped and
 * are applied as a selection. onFilterApplied marks the look in the looks group and passes it to
 * the simple pattern.
 */
package com.tormerex.selfiesoda.basic.filter.b;

import android.os.Bundle;
import android.view.View;

import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.basic.filter.FilterPanelFragment;
import com.tormerex.selfiesoda.basic.filter.LooksItem;
import com.tormerex.selfiesoda.basic.filter.SimplePatternImpl;
import com.tormerex.selfiesoda.h.FilterProgressReporter;
import com.tormerex.selfiesoda.router.RouteKeys;

/**
 * The looks panel.
 */
public class FilterFragment extends FilterPanelFragment {
    /**
     * The look a link named, kept until the list holds it.
     */
    private long linkedLooksId;

    public FilterFragment() {
        setSimplePattern(new SimplePatternImpl(this));
        progressReporter = new FilterProgressReporter();
    }

    @Override
    public void prepareFilterData() {
        filterGroups = new FilterGroup[]{panelData};
    }

    @Override
    public void onFilterDataReady() {
        // The base loads panelData first; only after that can the linked look be matched against
        // its items.
        super.onFilterDataReady();
        pickLinkedLook();
    }

    /**
     * A looks link picks the look its looks_id names, as a click would.
     */
    @Override
    public void openFromLink(String target, Bundle args) {
        linkedLooksId = args == null ? 0 : DipUtils.parseInt(args.getString(RouteKeys.EffectKeys.KEY_LOOKS_ID));
        pickLinkedLook();
    }

    private void pickLinkedLook() {
        for (int i = 0; panelData != null && i < panelData.items.size(); i++) {
            if (panelData.items.get(i).getId() == linkedLooksId) {
                // Cleared before reporting, so a later reload does not pick the same look again.
                linkedLooksId = 0;
                itemListener.onLooksClicked(i, panelData.groupId, panelData.items.get(i));
            }
        }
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
