/*
 * Turns a ChoiceData into its on-screen item: a ChoicePopupView is built for the context, given
 * the data through setViewData, and returned typed as ItemView<ChoiceData>.
 */
package com.tormerex.selfiesoda.uimodule.popup.g;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ChoiceData;
import com.tormerex.selfiesoda.uimodule.popup.widget.ChoicePopupView;

public class ChoiceViewFactory implements ItemFactory<ChoiceData> {
    @Override
    public ItemView<ChoiceData> create(Context context, ChoiceData choice) {
        ChoicePopupView popupView = new ChoicePopupView(context);
        popupView.setViewData(choice);
        return popupView;
    }
}
