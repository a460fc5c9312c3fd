/*
 * Builds the view for a divider item: a new DividerView is created with the given context, handed
 * the DividerData through setViewData, and returned as the item's ItemView.
 */
package com.tormerex.selfiesoda.uimodule.popup.f;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.DividerData;
import com.tormerex.selfiesoda.uimodule.popup.widget.DividerView;

public class BasicViewFactory implements ItemFactory<DividerData> {
    @Override
    public ItemView<DividerData> create(Context context, DividerData divider) {
        DividerView dividerView = new DividerView(context);
        dividerView.setViewData(divider);
        return dividerView;
    }
}
