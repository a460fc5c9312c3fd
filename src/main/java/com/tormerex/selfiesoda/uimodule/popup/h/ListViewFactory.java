/*
 * Builds the view for a list of button bars: a fresh ListPopupView is made on every call and fed
 * the ItemListData via setViewData, so every call yields a separate view even for the same data.
 */
package com.tormerex.selfiesoda.uimodule.popup.h;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ItemListData;
import com.tormerex.selfiesoda.uimodule.popup.widget.ListPopupView;

public class ListViewFactory implements ItemFactory<ItemListData> {
    @Override
    public ItemView<ItemListData> create(Context context, ItemListData listData) {
        ListPopupView listPopupView = new ListPopupView(context);
        listPopupView.setViewData(listData);
        return listPopupView;
    }
}
