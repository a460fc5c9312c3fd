/*
 * Describes a close button: a SecondaryButtonBarData at DEFAULT_HEIGHT labelled "关闭" in
 * extra-large text. PopupLayoutBuilder leaves this type out of the bottom button row. The button
 * therefore appears where it sits in the item list, sized from its own layout params when it has
 * them.
 */
package com.tormerex.selfiesoda.uimodule.popup.close;

import android.graphics.Color;
import android.view.View;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.SecondaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class CloseItem extends SecondaryButtonBarData {

    public CloseItem(View.OnClickListener listener) {
        super(listener);

        height = DEFAULT_HEIGHT;

        // The normal and pressed items carry the same label and size in different colours.
        TextData normalText = new TextData("关闭", Color.BLACK, TextData.TEXT_SIZE_XLARGE);
        TextData pressedText = new TextData("关闭", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);
        ButtonBarData.ButtonItem normalItem = new ButtonBarData.ButtonItem(normalText,0,0);
        ButtonBarData.ButtonItem pressedItem = new ButtonBarData.ButtonItem(pressedText,0,0);
        setNormalItem(normalItem);
        setPressedItem(pressedItem);
    }
}
