/*
 * A CheckableData of the default type whose title reads "确认，不再提示" in large black text. The checked
 * listener goes to the superclass unchanged.
 */
package com.tormerex.selfiesoda.uimodule.popup.reminder;

import android.graphics.Color;

import com.tormerex.selfiesoda.uimodule.popup.l.CheckableData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

/**
 * 不再提示 item
 */

public class NoReminderItem extends CheckableData {

    public NoReminderItem(CheckableData.OnCheckedListener listener) {
        super(CheckableData.TYPE_DEFAULT,listener);
        TextData titleData = new TextData("确认，不再提示", Color.BLACK, TextData.TEXT_SIZE_LARGE);
        setTitle(titleData);

    }
}
