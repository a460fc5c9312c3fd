/*
 * Builds a TextPopupView for a BoldableTextData: a new view on every call, given the data with
 * setViewData and returned as an ItemView of the base TextData type.
 */
package com.tormerex.selfiesoda.uimodule.popup.j;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.BoldableTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;
import com.tormerex.selfiesoda.uimodule.popup.widget.TextPopupView;

public class TextViewFactory implements ItemFactory<BoldableTextData> {
    @Override
    public ItemView<TextData> create(Context context, BoldableTextData textData) {
        TextPopupView popupView = new TextPopupView(context);
        popupView.setViewData(textData);
        return popupView;
    }
}
