/*
 * Extra-large black text whose applyTo adds centering, equal padding and an optional fake-bold
 * stroke on top of the base text, color and size.
 */
package com.tormerex.selfiesoda.uimodule.popup.j;

import android.view.Gravity;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.l.BoldableTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

public class BoldCenteredTextData extends BoldableTextData {
    public BoldCenteredTextData(String text, boolean isBold) {
        super(text, TextData.COLOR_BLACK, TextData.TEXT_SIZE_XLARGE, isBold);
    }

    @Override
    public void applyTo(TextView textView) {
        super.applyTo(textView);

        textView.setGravity(Gravity.CENTER);
        // 24 dp is passed through DisplayUtils.dip2px with this view's context and used for all
        // four sides.
        int padding = DisplayUtils.dip2px(textView.getContext(), 24.0f);
        textView.setPadding(padding, padding, padding, padding);

        textView.getPaint().setFakeBoldText(bold);
    }
}
