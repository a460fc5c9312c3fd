/*
 * Creates a ReminderView for a CheckableData item and hands it the data before returning it.
 * PopupLayoutBuilder adds this view in list order with an 18dp top margin.
 */
package com.tormerex.selfiesoda.uimodule.popup.reminder;

import android.content.Context;

import com.tormerex.selfiesoda.uimodule.popup.ItemFactory;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.CheckableData;
import com.tormerex.selfiesoda.uimodule.popup.widget.ReminderView;

/**
 * 不再提示 视图工厂
 */

public class NoReminderFactory implements ItemFactory<CheckableData> {

    @Override
    public ItemView<CheckableData> create(Context context, CheckableData data) {
        ReminderView reminderView = new ReminderView(context);
        reminderView.setViewData(data);

        return reminderView;
    }
}
