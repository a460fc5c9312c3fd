/*
 * Wraps a string array as a selectable list, building one ButtonBarData per string at the same
 * index, so ItemListData.indexOf on a bar returns its string's position; an empty array gives an
 * empty items array.
 */
package com.tormerex.selfiesoda.uimodule.popup.h;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.ItemListData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class StringListData extends ItemListData {

    public StringListData(String[] items, OnItemSelectedListener listener) {
        super(listener);

        ButtonBarData[] buttons = new ButtonBarData[items.length];
        for (int i = 0; i < items.length; ++i) {
            // No per-bar click listener is set; the only callback kept is the list-level
            // OnItemSelectedListener passed to super.
            ButtonBarData buttonBar = new ButtonBarData(null);
            TextData textData = new TextData(items[i], TextData.COLOR_BLACK, TextData.TEXT_SIZE_XLARGE);
            TextData selTextData = new TextData(items[i], TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);

            // Resource 0 fails the > 0 test in ButtonItem.applyTo, so the color -1 is used
            // instead, which as an ARGB int is 0xffffffff, opaque white.
            ButtonBarData.ButtonItem normalItem = new ButtonBarData.ButtonItem(textData, 0, -1);
            ButtonBarData.ButtonItem pressedItem = new ButtonBarData.ButtonItem(selTextData, 0, -1);

            buttonBar.setNormalItem(normalItem);
            buttonBar.setPressedItem(pressedItem);

            buttons[i] = buttonBar;
        }

        setItems(buttons);
    }
}
