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

        height = DEFAULT_HEIGHT;

        // Both items use the same colour here. Cancel, close and confirm use black when not pressed
        // instead.
        TextData normalText = new TextData("清空", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);
        TextData pressedText = new TextData("清空", TextData.COLOR_ACCENT, TextData.TEXT_SIZE_XLARGE);
        ButtonBarData.ButtonItem normalItem = new ButtonBarData.ButtonItem(normalText,0,0);
        ButtonBarData.ButtonItem pressedItem = new ButtonBarData.ButtonItem(pressedText,0,0);
        setNormalItem(normalItem);
        setPressedItem(pressedItem);
    }
}
