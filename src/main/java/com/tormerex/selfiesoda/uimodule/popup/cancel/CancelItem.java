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

    /**
     * The listener goes only to the superclass. This constructor does not keep it.
     */
    public CancelItem(View.OnClickListener listener) {
        super(listener);

        // 48 is the same height used by the close, clear and confirm items.
        height = 48;

        // The left and right items carry the same label at size 16 but in different colours.
        TextData backData = new TextData("取消", Color.BLACK, 16);
        TextData backHltData = new TextData("取消", 0xFF32DAC3 , 16);
        ButtonBarData.ButtonItem backItem = new ButtonBarData.ButtonItem(backData,0,0);
        ButtonBarData.ButtonItem backHltItem = new ButtonBarData.ButtonItem(backHltData,0,0);
        setLeftItem(backItem);
        setRightItem(backHltItem);
    }
}
