/*
 * Data for a checkable row: an int type (TYPE_DEFAULT is 0), an OnCheckedListener given at
 * construction, and an optional title that stays null until setTitle is called.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class CheckableData extends PopupItem {
    public static final int TYPE_DEFAULT = 0;
    public int type;
    public OnCheckedListener listener;
    public TextData title;

    public CheckableData(int type, OnCheckedListener listener) {
        this.type = type;
        this.listener = listener;
    }

    public void setTitle(TextData title) {
        this.title = title;
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }
}
