/*
 * Builds the view for a PrimaryButtonBarData item, such as ConfirmItem. It creates a
 * PopupViewButton from the context and binds the data to it. PopupLayoutBuilder holds such views
 * back and places them in the bottom button area.
 */
package com.tormerex.selfiesoda.uimodule.popup.actions;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.PrimaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.widget.PopupViewButton;

public class ClearButtonFactory implements ItemFactory<PrimaryButtonBarData> {
    @Override
    public ItemView<ButtonBarData> create(Context context, PrimaryButtonBarData data) {
        PopupViewButton button = PopupViewButton.newInstance(context);
        button.setViewData(data);
        return  button;
    }
}
