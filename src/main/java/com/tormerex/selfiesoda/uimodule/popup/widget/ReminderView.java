/*
 * A check box that shows the item's title and reports each change of checked state to the item's
 * listener.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.CheckableData;

/**
 * A check box with the item's title; each change is reported to the item's listener.
 */
public class ReminderView extends CheckBox implements ItemView<CheckableData> {

    public ReminderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(final CheckableData data) {
        data.title.applyTo(this);
        // Setting a new listener replaces the old one, so after a rebind only the latest data
        // hears changes. Changes made in code through setChecked are reported as well as taps.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.listener.onChecked(isChecked);
            }
        });
    }
}
