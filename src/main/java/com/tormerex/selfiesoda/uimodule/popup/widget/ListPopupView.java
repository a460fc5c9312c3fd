/*
 * Stacks one PopupViewButton per ButtonBarData vertically. Each tap reports the row's current
 * index in the list and its normal text to the ItemListData listener.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.ItemListData;

/**
 * One row per list item; a tap reports the row's index and text to the list's listener.
 */
public class ListPopupView extends LinearLayout implements ItemView<ItemListData> {

    public ListPopupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(final ItemListData data) {
        // Every row receives this one fixed height from DEFAULT_HEIGHT. Passing explicit params to
        // addView replaces the height that the button's own setViewData had set from row.height.
        int rowHeight = DisplayUtils.dip2px(getContext(), ButtonBarData.DEFAULT_HEIGHT);
        for (final ButtonBarData row : data.items) {
            PopupViewButton rowView = PopupViewButton.newInstance(getContext());
            rowView.setViewData(row);
            // This replaces the click listener that setViewData installed from row.clickListener,
            // because a view holds only one click listener.
            rowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up with indexOf at tap time, so it reflects the list as
                    // it is when tapped.
                    data.listener.onItemSelected(data.indexOf(row), row.normalItem.text.text);
                }
            });
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
