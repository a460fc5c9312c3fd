/*
 * Draws a single-colour line from DividerData. The line's thickness is lineWidth in dp, the solid
 * flag chooses between a horizontal and a vertical line, and the colour is set as an inset
 * background so the padding shrinks the painted line inside the view.
 */
package com.tormerex.selfiesoda.uimodule.popup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.lemon.faceu.common.display.DisplayUtils;
import com.tormerex.selfiesoda.uimodule.popup.ItemView;
import com.tormerex.selfiesoda.uimodule.popup.l.DividerData;

/**
 * A line: horizontal and full width when solid, otherwise vertical and full height. The padding
 * (px) insets the line.
 */
public class DividerView extends View implements ItemView<DividerData> {

    public DividerView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewData(DividerData data) {
        // The dp thickness is converted to pixels; 1 dp becomes 3 px on a screen of density 3.
        int line = DisplayUtils.dip2px(getContext(), data.lineWidth);
        if (data.solid) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(line, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Rect padding = data.padding;
        // The padding values go to InsetDrawable as pixels without conversion, unlike lineWidth.
        setBackground(new InsetDrawable(new ColorDrawable(data.color), padding.left, padding.top, padding.right, padding.bottom));
        setAlpha(data.alpha);
    }
}
