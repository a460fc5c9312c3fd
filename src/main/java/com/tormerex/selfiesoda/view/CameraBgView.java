package com.tormerex.selfiesoda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of the camera preview, as tall as 4:3 of its width; the panels sit in the area below
 * it.
 */
public class CameraBgView extends FrameLayout {

    public CameraBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY));
    }

    /**
     * The height of the screen area below the preview.
     */
    public int getTargetRectBottomHeight() {
        View parent = (View) getParent();
        return parent.getHeight() - getBottom();
    }
}
