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

    /**
     * As a PrimaryButtonBarData, this item sits beside a ClickableButtonBarData in the row. A
     * later primary item in the same popup replaces it.
     */
    public ConfirmItem(View.OnClickListener listener) {
        super(listener);

        // This uses the same 48 height as the other button items.
        height = 48;

        TextData backData = new TextData("确定", Color.BLACK, 16);
        TextData backHltData = new TextData("确定", 0xFF32DAC3 , 16);
        ButtonBarData.ButtonItem backItem = new ButtonBarData.ButtonItem(backData,0,0);
        ButtonBarData.ButtonItem backHltItem = new ButtonBarData.ButtonItem(backHltData,0,0);
        setLeftItem(backItem);
        setRightItem(backHltItem);
    }
}
