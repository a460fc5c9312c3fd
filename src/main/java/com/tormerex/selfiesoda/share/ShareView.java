package com.tormerex.selfiesoda.share;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The send panel of the decorate screens.
 */
public class ShareView extends ShareListView {

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
