/*
 * Turns a ClickableButtonBarData, such as CancelItem, into a PopupViewButton bound to that data.
 * PopupLayoutBuilder casts the returned view to TextView and, when another button is present, puts
 * it on the left of the bottom row.
 */
package com.tormerex.selfiesoda.uimodule.popup.cancel;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.ClickableButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.widget.PopupViewButton;

public class CancelButtonFactory implements ItemFactory<ClickableButtonBarData> {
    @Override
    public ItemView<ButtonBarData> create(Context context, ClickableButtonBarData data) {
        PopupViewButton button = PopupViewButton.newInstance(context);
        button.setViewData(data);
        return  button;
    }
}
