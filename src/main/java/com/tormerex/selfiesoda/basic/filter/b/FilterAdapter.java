/*
 * Strip adapter that draws each item as a TextView cell, fixed at 72 dp wide, with the item's
 * display name. bindData replaces the items with the group's looks and reads the chosen id for the
 * panel's group from the selection map. updateSelection moves the mark only when its group id
 * matches the bound one. Taps report the cell position, the bound group id and the item to the
 * listener.
 */
package com.tormerex.selfiesoda.basic.filter.b;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.common.h.FilterGroup;
import com.tormerex.selfiesoda.basic.filter.FilterListenerBase;
import com.tormerex.selfiesoda.basic.filter.LooksItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The strip of a panel: one cell per item, the chosen one marked. A tap reports onLooksClicked.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {
    private static final int CELL_WIDTH_DP = 72;

    private final Context context;
    private final FilterListenerBase.FilterListenerCallback listener;
    private List<LooksItem> items;
    private long groupId;
    /**
     * -1 marks no cell, as long as no item carries id -1.
     */
    private long selectedId = -1;
    private boolean noSelection;
    private int styleMode;

    public FilterAdapter(Context context, FilterListenerBase.FilterListenerCallback listener, List<LooksItem> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * True shows no item as chosen.
     */
    public void setClearSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
        // Redraws every cell, since each cell's text colour depends on the style.
        notifyDataSetChanged();
    }

    /**
     * Shows the group's items, with the one chosen for the panel's group marked.
     */
    public void bindData(long panelGroupId, long filterGroupId, FilterGroup group, HashMap<Long, Long> selectionMap) {
        groupId = filterGroupId;
        items = LooksItem.of(group);
        Long selected = selectionMap == null ? null : selectionMap.get(panelGroupId);
        // A null map or a group with no entry both give -1, so no cell is marked.
        selectedId = selected == null ? -1 : selected;
        notifyDataSetChanged();
    }

    public void updateSelection(long groupId, long itemId) {
        // A selection for another group is ignored, for example looks group 10 against a strip
        // bound to group 1.
        if (groupId == this.groupId) {
            selectedId = itemId;
            notifyDataSetChanged();
        }
    }

    /**
     * No items until data is bound again.
     */
    public void showEmptyState() {
        clear();
    }

    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.dip2px(context, CELL_WIDTH_DP),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(cell);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final LooksItem item = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(item.getName());
        // noSelection overrides a matching id. Otherwise the chosen cell is teal, and the rest are
        // black in style 0 and white in any other style.
        boolean chosen = !noSelection && item.getItem().getId() == selectedId;
        cell.setTextColor(chosen ? Color.rgb(0x32, 0xda, 0xc3) : styleMode == 0 ? Color.BLACK : Color.WHITE);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and groupId are read at tap time, so they reflect moves and the latest
                // bindData rather than the values at binding.
                listener.onLooksClicked(holder.getAdapterPosition(), groupId, item.getItem());
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(TextView cell) {
            super(cell);
        }
    }
}
