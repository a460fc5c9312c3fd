/*
 * Filter panel that lays out a horizontal RecyclerView strip backed by a FilterAdapter and filled
 * from group 1 once the base class has loaded panelData. A tap in the strip, or a step through
 * onItemStepped, reaches onLooksClicked. That method records the item in selectionMap, marks it in
 * the adapter and hands it to the callback.
 */
package com.tormerex.selfiesoda.basic.filter.a;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lemon.faceu.common.h.FilterItem;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.BaseFilterFragment;
import com.tormerex.selfiesoda.basic.filter.FilterListenerBase;
import com.tormerex.selfiesoda.basic.filter.b.FilterAdapter;

import java.util.ArrayList;

/**
 * The filter panel: a tap on an item applies it to the camera.
 */
public class PureFilter extends BaseFilterFragment implements FilterListenerBase.FilterListenerCallback {
    public static final long FILTER_GROUP_ID = 1L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pure_filter, container, false);
        RecyclerView strip = rootView.findViewById(R.id.recyclerview_choose_filter);
        strip.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; bindFilterItems fills it now if panelData is already loaded, otherwise
        // onFilterDataReady fills it later.
        adapter = new FilterAdapter(getContext(), this, new ArrayList<>());
        adapter.setStyleMode(styleMode);
        strip.setAdapter(adapter);
        bindFilterItems();
        return rootView;
    }

    @Override
    protected long[] getDefaultIds() {
        return new long[]{FILTER_GROUP_ID};
    }

    @Override
    public void bindFilterItems() {
        // panelData is null until the list loads, so a view created earlier keeps an empty strip.
        if (panelData != null) {
            // The group id serves both as the panel key into selectionMap and as the strip's own
            // group, so later updateSelection calls with it match.
            adapter.bindData(panelData.groupId, panelData.groupId, panelData, selectionMap);
        }
    }

    @Override
    protected void onItemStepped(int position, FilterItem item) {
        onLooksClicked(position, panelData.groupId, item);
    }

    @Override
    public void onLooksClicked(int position, long groupId, FilterItem selectedEffect) {
        selectionMap.put(groupId, selectedEffect.getId());
        if (adapter != null) {
            adapter.updateSelection(groupId, selectedEffect.getId());
        }
        if (callback != null) {
            callback.onItemChosen(selectedEffect);
        }
    }

    @Override
    public void onScrollPosition(int position) {
    }

    @Override
    public void onItemDisabled(FilterItem selectedEffect) {
    }
}
