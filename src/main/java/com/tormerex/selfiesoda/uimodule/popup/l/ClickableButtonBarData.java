/*
 * ButtonBarData subtype with no extra state; the click listener is forwarded unchanged.
 */
package com.tormerex.selfiesoda.uimodule.popup.l;

import android.view.View;

public class ClickableButtonBarData extends ButtonBarData {
    public ClickableButtonBarData(View.OnClickListener clickListener) {
        super(clickListener);
    }
}
