/*
 * Describes a cancel button: a ClickableButtonBarData at DEFAULT_HEIGHT labelled "取消" in
 * extra-large text. Its listener is passed straight to the superclass. PopupLayoutBuilder keeps
 * this type in its primary slot, which becomes the left side of a two-button row.
 */
package com.tormerex.selfiesoda.uimodule.popup.cancel;

import android.graphics.Color;
import android.view.View;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.ClickableButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

/**
 * 取消 item
 */

public class CancelItem extends ClickableButtonBarData {

    public CancelItem(View.OnClickListener listener) {
        super(listener);

        height = DEFAULT_HEIGHT;

        // The normal and pressed items carry the same label and size in different colours.
        TextData normalText = new TextData("取消", Color.BLACK, TextData.TEXT_SIZE_XLARGE);
        TextData pressedText = new TextData("取消", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);
        ButtonBarData.ButtonItem normalItem = new ButtonBarData.ButtonItem(normalText,0,0);
        ButtonBarData.ButtonItem pressedItem = new ButtonBarData.ButtonItem(pressedText,0,0);
        setNormalItem(normalItem);
        setPressedItem(pressedItem);
    }
}
