/*
 * Shows a TextData through its own applyTo, then sets its alpha. It also sets a fixed width when
 * the data gives one, and fake bold when the data is a BoldableTextData marked bold.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.BoldableTextData;
import com.tormerex.selfiesoda.uimodule.popup.l.TextData;

/**
 * Shows a TextData with its alpha and, when set, its width (dp).
 */
public class TextPopupView extends TextView implements ItemView<TextData> {

    public TextPopupView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(TextData data) {
        data.applyTo(this);
        setAlpha(data.alpha);
        // A width of 0 or below leaves the width to the text and layout.
        if (data.width > 0) {
            setWidth(DisplayUtils.dip2px(getContext(), data.width));
        }
        if (data instanceof BoldableTextData && ((BoldableTextData) data).bold) {
            getPaint().setFakeBoldText(true);
        }
    }
}
