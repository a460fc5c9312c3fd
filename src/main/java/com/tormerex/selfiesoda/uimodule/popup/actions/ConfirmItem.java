/*
 * Describes a confirm button for the popup: a PrimaryButtonBarData at DEFAULT_HEIGHT labelled "确定"
 * in extra-large text, black normally and accent-coloured when pressed. PopupLayoutBuilder puts
 * this type on the right of a two-button row when a ClickableButtonBarData such as CancelItem is
 * also present.
 */
package com.tormerex.selfiesoda.uimodule.popup.actions;

import android.graphics.Color;
import android.view.View;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.PrimaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

/**
 * 确认 item
 */

public class ConfirmItem extends PrimaryButtonBarData {

    public ConfirmItem(View.OnClickListener listener) {
        super(listener);

        height = DEFAULT_HEIGHT;

        TextData normalText = new TextData("确定", Color.BLACK, TextData.TEXT_SIZE_XLARGE);
        TextData pressedText = new TextData("确定", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);
        ButtonBarData.ButtonItem normalItem = new ButtonBarData.ButtonItem(normalText,0,0);
        ButtonBarData.ButtonItem pressedItem = new ButtonBarData.ButtonItem(pressedText,0,0);
        setNormalItem(normalItem);
        setPressedItem(pressedItem);
    }
}
