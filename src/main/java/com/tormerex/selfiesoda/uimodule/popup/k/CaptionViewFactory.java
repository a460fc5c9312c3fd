/*
 * Builds the view for a SimpleTextData caption using the same TextPopupView as TextViewFactory,
 * creating one per call, passing the data through setViewData and returning it as
 * ItemView<TextData>.
 */
package com.tormerex.selfiesoda.uimodule.popup.k;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.SimpleTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;
import com.tormerex.selfiesoda.uimodule.popup.widget.TextPopupView;

public class CaptionViewFactory implements ItemFactory<SimpleTextData> {
    @Override
    public ItemView<TextData> create(Context context, SimpleTextData textData) {
        TextPopupView popupView = new TextPopupView(context);
        popupView.setViewData(textData);
        return popupView;
    }
}
