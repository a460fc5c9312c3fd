/*
 * Builds a PopupViewButton for a SecondaryButtonBarData such as CloseItem and binds the data to
 * it. PopupLayoutBuilder does not hold this type back, so its view is added in list order with a
 * zero top margin.
 */
package com.tormerex.selfiesoda.uimodule.popup.close;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.SecondaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.widget.PopupViewButton;

public class CloseButtonFactory implements ItemFactory<SecondaryButtonBarData> {
    @Override
    public ItemView<ButtonBarData> create(Context context, SecondaryButtonBarData data) {
        PopupViewButton button = PopupViewButton.newInstance(context);
        button.setViewData(data);
        return  button;
    }
}
