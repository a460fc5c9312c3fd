package com.tormerex.selfiesoda.uimodule.popup.close;

import android.graphics.Color;
import android.view.View;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.SecondaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class CloseItem extends SecondaryButtonBarData {

    /**
     * The listener goes only to the superclass.
     */
    public CloseItem(View.OnClickListener listener) {
        super(listener);

        // This uses the same 48 height as the cancel, clear and confirm items.
        height = 48;

        // The left and right items carry the same label at size 16 but in different colours.
        TextData backData = new TextData("关闭", Color.BLACK, 16);
        TextData backHltData = new TextData("关闭", 0xFF32DAC3 , 16);
        ButtonBarData.ButtonItem backItem = new ButtonBarData.ButtonItem(backData,0,0);
        ButtonBarData.ButtonItem backHltItem = new ButtonBarData.ButtonItem(backHltData,0,0);
        setLeftItem(backItem);
        setRightItem(backHltItem);
    }
}
