package com.tormerex.selfiesoda.uimodule.popup.actions;

import android.view.View;

import com.tormerex.selfiesoda.uimodule.popup.l.ButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.PrimaryButtonBarData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

/**
 * 清空 item
 */

public class ClearItem extends PrimaryButtonBarData {

    /**
     * As a PrimaryButtonBarData, this item goes to the right slot of the two-button row in
     * PopupLayoutBuilder.
     */
    public ClearItem(View.OnClickListener listener) {
        super(listener);

        height = 48;

        // Both items use the same colour here. Cancel, close and confirm use black on the left
        // instead.
        TextData backData = new TextData("清空", 0xFF32DAC3, 16);
        TextData backHltData = new TextData("清空", 0xFF32DAC3 , 16);
        ButtonBarData.ButtonItem backItem = new ButtonBarData.ButtonItem(backData,0,0);
        ButtonBarData.ButtonItem backHltItem = new ButtonBarData.ButtonItem(backHltData,0,0);
        setLeftItem(backItem);
        setRightItem(backHltItem);
    }
}
