package com.tormerex.selfiesoda.uimodule.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tormerex.selfiesoda.R;

/**
 * A plain button of the decorate screens.
 */
public class CommonButton extends TextView {

    public CommonButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A save button turns into a share button once the picture is saved.
     */
    public void updateSaveState(boolean saved) {
        setText(saved ? R.string.decorate_share : R.string.decorate_save);
    }
}
