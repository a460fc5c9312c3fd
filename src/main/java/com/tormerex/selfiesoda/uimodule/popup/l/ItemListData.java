/*
 * List data holding button bars and one OnItemSelectedListener; items stays null until setItems is
 * called.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import com.tormerex.selfiesoda.uimodule.popup.PopupItem;

public class ItemListData extends PopupItem {
    public ButtonBarData[] items;
    public OnItemSelectedListener listener;

    public ItemListData(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(ButtonBarData[] items) {
        this.items = items;
    }

    /**
     * Matches by reference rather than equals and returns the first matching index or -1; items is
     * read directly, so setItems must come first.
     */
    public int indexOf(ButtonBarData item) {
        for (int i = 0; i < items.length; ++i) {
            if (item == items[i]) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String value);
    }
}
